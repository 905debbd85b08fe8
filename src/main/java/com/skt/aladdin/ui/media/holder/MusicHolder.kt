/*
 * Binds one Song to a music row and reports taps on that row. The constructor sends each click
 * from singleClick into the shared subject that the factory passes in. Each click becomes a
 * ViewHolderData with the current position, the view type and the last bound song, and is logged
 * to analytics first. bind must run before any click is handled, because song is lateinit.
 */
package com.skt.aladdin.ui.media.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.model.network.setting.device.Music
import com.skt.aladdin.ui.media.model.Song
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.setDrawables
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class MusicHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    BaseViewHolder(itemView) {

    /**
     * bind sets this and the click handler reads it, so a click reports the song bound at that
     * moment.
     */
    private lateinit var song: Song

    init {
        itemView.singleClick()
            .map { ViewHolderData(adapterPosition, itemViewType, holderData = song) }
            .doOnNext { AnalyticsTracker.logEvent("media_player", ClickEventLabels.MUSIC_ITEM.trackerName(), arrayOf(song.songName.orEmpty())) }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        // An item whose data is not a Song leaves the row unchanged.
        val song = item.data as? Song ?: return

        this.song = song

        itemView.findViewById<TextView>(ViewIds.titleTextView).apply {
            text = song.songName
            setDrawables(right = song.isAdult.pick(R.drawable.common_icon_musictag_19, 0))
        }
        itemView.findViewById<TextView>(ViewIds.artistTextView).apply {
            text = song.subTitle
        }

        // A null album image also replaces the cover (and any load still running) with the error image.
        itemView.findViewById<ImageView>(ViewIds.serviceIconImageView).setImageData(song.albumImage, errorImage = song.errorImage)

        // These are set on every bind, so a reused row keeps no enabled state from an earlier
        // song.
        itemView.findViewById<TextView>(ViewIds.titleTextView).apply {
            isEnabled = song.isServiceEnabled
        }
        itemView.findViewById<TextView>(ViewIds.artistTextView).apply {
            isEnabled = song.isServiceEnabled
        }

        // Any status except null or STOP shows the indicator. Only a playing status goes through
        // setImageData; other statuses set the same drawable as a plain resource.
        if (song.playStatus != null && song.playStatus != Music.Status.STOP) {
            itemView.findViewById<ImageView>(ViewIds.playingImageView).visibility = View.VISIBLE
            if (song.playStatus?.isPlaying == true) {
                itemView.findViewById<ImageView>(ViewIds.playingImageView)
                    .setImageData(R.drawable.controller_play_animate)
            } else {
                itemView.findViewById<ImageView>(ViewIds.playingImageView)
                    .setImageResource(R.drawable.controller_play_animate)
            }
            // Selected text marks the row of the song that has a playback status.
            itemView.findViewById<TextView>(ViewIds.titleTextView).isSelected = true
            itemView.findViewById<TextView>(ViewIds.artistTextView).isSelected = true
        } else {
            // Hiding the indicator and clearing its image stops a reused row from showing another
            // song's indicator.
            itemView.findViewById<ImageView>(ViewIds.playingImageView).visibility = View.GONE
            itemView.findViewById<ImageView>(ViewIds.playingImageView).setImageResource(0)
            itemView.findViewById<TextView>(ViewIds.titleTextView).isSelected = false
            itemView.findViewById<TextView>(ViewIds.artistTextView).isSelected = false
        }
    }


    /**
     * Inflates holder_music without attaching it to parent, because RecyclerView adds the view
     * itself.
     */
    class MusicHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            return MusicHolder(
                inflater.inflate(R.layout.holder_music, parent, false),
                holderSubject
            )
        }
    }
}
