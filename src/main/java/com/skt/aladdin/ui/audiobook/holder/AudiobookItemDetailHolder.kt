/*
 * Renders one episode row of an audiobook list from an AudienContentIxList and reports play-button
 * taps. The constructor sets up what does not change per item: index visibility, the
 * playing-animation drawable and the click stream. bind restyles each item, switching colours, the
 * free label, the playing icon and the play/pause image on isPlaying. Taps are pushed into
 * holderSubject as ViewHolderData tagged with the AUDIOBOOK_ITEMS_DETAIL ordinal and
 * R.id.playButton, so observers can tell which row type and control fired.
 */
package com.skt.aladdin.ui.audiobook.holder

import com.skt.nugumobilebase.ui2.singleClick
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.audiobook.pager.AudioBookSection
import com.skt.aladdin.ui.services.audiobook.data.AudienContentIxList
import com.skt.aladdin.util.formatTime
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import org.jetbrains.anko.textColorResource
import io.reactivex.subjects.PublishSubject

class AudiobookItemDetailHolder(
    itemView: View,
    private val holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * Set by bind and read by the click mapping; a tap must not reach the map step before the
     * first bind, since reading an unassigned lateinit throws.
     */
    private lateinit var data: AudienContentIxList

    init {
        itemView.findViewById<TextView>(ViewIds.indexText).apply {
            visibility = View.VISIBLE
        }

        itemView.findViewById<ImageButton>(ViewIds.playButton).apply {
            singleClick()
                .map {
                    ViewHolderData(
                        holderViewType = AudioBookSection.AUDIOBOOK_ITEMS_DETAIL.ordinal,
                        holderViewId = R.id.playButton,
                        holderData = data
                    )
                }
                .subscribe(holderSubject)
        }

        itemView.findViewById<ImageView>(ViewIds.iconPlaying).apply {
            setImageData(R.drawable.controller_play_animate)
        }
    }

    override fun bind(item: Item<*>) {
        (item.data as? AudienContentIxList)?.let { content ->
            data = content

            itemView.findViewById<TextView>(ViewIds.indexText).apply {
                text = getString(R.string.audiobook_episode_index).format(data.ixSeq)
            }

            itemView.findViewById<TextView>(ViewIds.titleTextView).apply {
                text = data.ixDesc
            }

            itemView.findViewById<TextView>(ViewIds.timeTextView).apply {
                // A null clRtSec sets the text to null, clearing any time left from a previous
                // item.
                text = data.clRtSec?.let {
                    it.formatTime()
                }
            }

            // Playing rows use commonPrimaryBlue for index, title and time; otherwise index and
            // title use color_000000 and the time uses color_aaaaaa.
            val colorId: Int = data.isPlaying.pick(R.color.commonPrimaryBlue, R.color.color_000000)
            itemView.findViewById<TextView>(ViewIds.indexText).textColorResource = colorId
            itemView.findViewById<TextView>(ViewIds.titleTextView).textColorResource = colorId

            itemView.findViewById<TextView>(ViewIds.timeTextView).textColorResource =
                data.isPlaying.pick(R.color.commonPrimaryBlue, R.color.color_aaaaaa)

            itemView.findViewById<TextView>(ViewIds.freeLabel).apply {
                // GONE rather than INVISIBLE, so the label takes no space when freeYn is not a yes
                // value.
                visibility = if (data.freeYn.isYes()) View.VISIBLE else View.GONE
            }

            itemView.findViewById<ImageView>(ViewIds.iconPlaying).apply {
                visibility = if (data.isPlaying) View.VISIBLE else View.GONE
            }

            itemView.findViewById<ImageButton>(ViewIds.playButton).apply {
                setImageResource((data.isPlaying.pick(R.drawable.domain_list_btn_02_pause, R.drawable.domain_list_btn_01_play)))
            }
        }
    }

    class AudiobookItemDetailHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            // attachToRoot is false because the RecyclerView adds the returned row view to the
            // parent itself.
            return AudiobookItemDetailHolder(
                inflater.inflate(R.layout.audiobook_holder_item_detail, parent, false),
                holderSubject
            )
        }
    }
}
