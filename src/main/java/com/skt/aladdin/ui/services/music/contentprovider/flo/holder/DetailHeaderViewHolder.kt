/*
 * Renders the header of a channel detail list from a FloChannelDetailInfo and reports taps on its
 * play button. The factory inflates the header layout, and the constructor subscribes the play
 * button's click stream to the shared subject once. bind then fills the artwork, name, update
 * time, duration and track count from the item's data. Unlike the channel row, the click event
 * carries no model object, so listeners get only the position, the view type and the play button's
 * id.
 */
package com.skt.aladdin.ui.services.music.contentprovider.flo.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.music.contentprovider.flo.model.FloChannelDetailInfo
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.util.DateUtils
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class DetailHeaderViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {
    class DetailHeaderViewHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): DetailHeaderViewHolder {
            val view = inflater.inflate(R.layout.flo_playlist_holder_header, parent, false)
            return DetailHeaderViewHolder(view, holderSubject)
        }
    }

    init {
        // The clicked view id is passed as the payload; the view id argument keeps its default
        itemView.findViewById<ImageView>(ViewIds.playImageView)
            .singleClick()
            .map { ViewHolderData(adapterPosition, itemViewType, holderData = R.id.playImageView) }
            .subscribe(holderSubject)
    }

    override fun bind(data: Item<*>) {
        val info = data.data as FloChannelDetailInfo
        // Keeps only the date part, turning a timestamp in the yyyy-MM-dd HH:mm:ss pattern into
        // yyyy.MM.dd; a null update time is passed on as an empty string rather than null.
        val updateDateTime = DateUtils.reformat(info.updateDateTime ?: "", "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")

        itemView.findViewById<ImageView>(ViewIds.albumImageView).setImageData(info.albumImg)
        itemView.findViewById<TextView>(ViewIds.channelNameTextView).text = info.channelName
        itemView.findViewById<TextView>(ViewIds.updateTimeTextView).text = updateDateTime
        // The minute and track counts are inserted through the format placeholders in these string
        // resources.
        itemView.findViewById<TextView>(ViewIds.durationInMinutesTextView).text =
            context.getString(R.string.flo_detail_header_duration_in_minutes, info.durationInMinutes)
        itemView.findViewById<TextView>(ViewIds.numOfTracksTextView).text =
            context.getString(R.string.flo_detail_header_num_of_tracks, info.numOfTracks)
    }
}
