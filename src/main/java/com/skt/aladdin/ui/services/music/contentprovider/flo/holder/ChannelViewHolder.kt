/*
 * Renders one channel row from a FloChannelsInfo.Channel and reports taps on it through a shared
 * PublishSubject. The nested factory inflates the row layout, the constructor wires the click
 * streams once, and bind fills the views each time the row is reused. Clicks read the channel
 * field at the moment of the tap, so a row must be bound before any tap can be reported.
 */
package com.skt.aladdin.ui.services.music.contentprovider.flo.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.music.contentprovider.flo.model.FloChannelsInfo
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class ChannelViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {
    class ChannelViewHolderFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): ChannelViewHolder {
            // Inflates without attaching to the parent, so the RecyclerView can attach the row
            // itself.
            val view = inflater.inflate(R.layout.flo_editors_pick_item, parent, false)
            return ChannelViewHolder(view, holderSubject)
        }
    }

    /**
     * Replaced on every bind; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var channel: FloChannelsInfo.Channel

    init {
        // Each tap emits the current adapter position, view type, tapped view id and channel into
        // the subject the adapter listens to; the album area and the play button are told apart
        // only by that id.
        itemView.findViewById<LinearLayout>(ViewIds.albumLayout).singleClick()
            .map { ViewHolderData(adapterPosition, itemViewType, R.id.albumLayout, channel) }
            .subscribe(holderSubject)
        itemView.findViewById<ImageView>(ViewIds.playImageView).singleClick()
            .map { ViewHolderData(adapterPosition, itemViewType, R.id.playImageView, channel) }
            .subscribe(holderSubject)
    }

    override fun bind(data: Item<*>) {
        // An item whose payload is not a Channel throws ClassCastException here.
        channel = data.data as FloChannelsInfo.Channel
        itemView.findViewById<ImageView>(ViewIds.albumImageView).scaleType = ImageView.ScaleType.CENTER_CROP
        itemView.findViewById<ImageView>(ViewIds.albumImageView).setImageData(channel.albumImg)
        itemView.findViewById<TextView>(ViewIds.titleTextView).text = channel.channelName
        itemView.findViewById<TextView>(ViewIds.durationTimeTextView).text =
            getFormattedString(R.string.flo_detail_header_duration_in_minutes, channel.durationInMinutes)
        itemView.findViewById<TextView>(ViewIds.numOfTracksTextView).text =
            getFormattedString(R.string.flo_detail_header_num_of_tracks, channel.numOfTracks)
    }
}
