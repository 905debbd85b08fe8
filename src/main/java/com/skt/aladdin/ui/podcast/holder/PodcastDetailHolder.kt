/*
 * Binds one podcast episode row: title, duration, a play/pause button and a playing indicator. The
 * views are styled by whether the episode is playing. Taps on the play button are turned into
 * ViewHolderData tagged DETAIL_ITEM and pushed to the shared subject. The episode is stored in
 * bind and read at tap time, so bind must run before any tap.
 */
package com.skt.aladdin.ui.podcast.holder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.podcast.home.HomeItemType
import com.skt.aladdin.ui.services.podcast.data.EpisodeInfo
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import org.jetbrains.anko.textColorResource
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.ui2.singleClick

class PodcastDetailHolder(
    itemView: View,
    private val subject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    // Turns a digit-only duration (mmss or hhmmss) into the localized time format
    private fun formatDuration(duration: String): String {
        // Empty input is returned as is, and a null duration reaches here as an empty string.
        if (TextUtils.isEmpty(duration)) return duration
        // Strings of up to four characters are taken as minutes and seconds, and longer ones as
        // hours, minutes and seconds.
        return if (duration.length < 5) {
            // Greedy groups split "0345" into 03 and 45, and "345" into 3 and 45 after
            // backtracking. A single digit such as "5" does not match and is returned unchanged.
            Regex("(\\d{0,2})(\\d{2})")
                .replace(duration, getString(R.string.podcast_time_format_type1))
        } else {
            // For "123456" the groups are 12, 34 and 56. For "12345" the middle group backtracks
            // to one digit, giving 12, 3 and 45.
            Regex("(\\d{0,2})(\\d{0,2})(\\d{2})")
                .replace(duration, getString(R.string.podcast_time_format_type2))
        }
    }

    /**
     * Read by the click mapping, so a tap before the first bind would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var episode: EpisodeInfo

    init {
        // The episode is read when the tap happens, not when the stream is built, so the emitted
        // data is always the most recently bound episode.
        itemView.findViewById<ImageButton>(ViewIds.playButton).singleClick()
            .map {
                ViewHolderData(
                    holderViewType = HomeItemType.DETAIL_ITEM.ordinal,
                    holderData = episode
                )
            }
            .subscribe(subject)
        itemView.findViewById<ImageView>(ViewIds.iconPlaying).setImageData(
            R.drawable.controller_play_animate
        )
    }

    override fun bind(item: Item<*>) {
        val data = item.data
        // Any other data type leaves every view showing the previous episode.
        if (data is EpisodeInfo) {
            episode = data
            itemView.findViewById<TextView>(ViewIds.titleTextView).let {
                it.text = episode.title
                // Blue or black text is chosen by the playing state, and the time text and button
                // icon follow the same flag.
                it.textColorResource =
                    episode.isPlaying.pick(
                        R.color.commonPrimaryBlue,
                        R.color.color_000000
                    )

            }
            itemView.findViewById<TextView>(ViewIds.timeTextView).let {
                it.text = formatDuration(episode.duration ?: "")
                it.textColorResource =
                    episode.isPlaying.pick(
                        R.color.commonPrimaryBlue,
                        R.color.commonTextLightGrey
                    )

            }
            //목록 재생/중지 데이터 등록
            itemView.findViewById<ImageButton>(ViewIds.playButton)
            .setImageResource(episode.isPlaying.pick(R.drawable.domain_list_btn_02_pause,
                R.drawable.domain_list_btn_01_play))
            itemView.findViewById<ImageView>(ViewIds.iconPlaying).let {
                // The animated indicator set in init is shown only while this episode is playing.
                it.visibility = if (episode.isPlaying) View.VISIBLE else View.GONE
            }
        }
    }

    class DetailHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            return PodcastDetailHolder(
                inflater.inflate(
                    R.layout.podcast_holder_item_detail,
                    parent,
                    false
                ), holderSubject
            )
        }
    }
}
