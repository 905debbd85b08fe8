/*
 * Renders one radio channel row and turns play and favorite taps into ViewHolderData events on the
 * shared holderSubject. The constructor wires both buttons once, and bind stores the RadioChannel
 * in channel and sets icons, visibility and descriptions from its flags. Each event carries the
 * row position, the tapped button's id and the last bound channel, so bind must run before any tap
 * reaches the mappers.
 */
package com.skt.aladdin.ui.services.radio.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.common.widget.WrapImageView
import com.skt.aladdin.ui.services.radio.data.RadioChannel
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.setImageData
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

/**
 * Written only in bind and read by both click mappers.
 */
class RadioChannelHolder(itemView: View, private val holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {
    private lateinit var channel: RadioChannel

    init {
        // adapterPosition is read inside map at tap time, not at construction, so the event holds
        // the row's current position.
        itemView.findViewById<ImageButton>(ViewIds.btnRadioPlay).singleClick()
            .map { ViewHolderData(adapterPosition, holderViewId = R.id.btnRadioPlay, holderData = channel) }
            .subscribe(holderSubject)
        // The favorite button passes 500L to singleClick, while the play button uses the library
        // default.
        itemView.findViewById<ImageButton>(ViewIds.btnRadioFav).singleClick(500L)
            .map { ViewHolderData(adapterPosition, holderViewId = R.id.btnRadioFav, holderData = channel) }
            .subscribe(holderSubject)
        itemView.findViewById<ImageView>(ViewIds.iconPlaying).setImageData(R.drawable.controller_play_animate)
    }

    override fun bind(item: Item<*>) {
        (item.data as? RadioChannel)?.let { data ->
            channel = data
            // A favorite channel gets the on icon with the delete-favorites description, and a
            // non-favorite gets the off icon with the add-favorites description.
            data.userFavoriteYesno.isYes().let { isFav ->
                itemView.findViewById<ImageButton>(ViewIds.btnRadioFav).setImageResource((isFav).pick(R.drawable.ic_domain_list_btn_03_favorite_on, R.drawable.ic_domain_list_btn_03_favorite_off))
                itemView.findViewById<ImageButton>(ViewIds.btnRadioFav).contentDescription = (isFav).pick(context.getString(R.string.content_description_delete_favorites), context.getString(R.string.content_description_add_favorites))
            }

            // A disabled channel shows the play image and leaves iconPlaying as it was; an enabled
            // playing channel shows iconPlaying and the pause image.
            if (!data.isEnabled) {
                itemView.findViewById<ImageButton>(ViewIds.btnRadioPlay).setImageResource(R.drawable.domain_list_btn_01_play)
            } else {
                itemView.findViewById<ImageView>(ViewIds.iconPlaying).visibility = if (data.isPlaying) View.VISIBLE else View.GONE
                itemView.findViewById<ImageButton>(ViewIds.btnRadioPlay)?.let { button ->
                    button.setImageResource((data.isPlaying).pick(R.drawable.domain_list_btn_02_pause, R.drawable.domain_list_btn_01_play))
                }
            }

            // Unsupported channels show the unsupport marker and dim the play button to 0.3 alpha;
            // supported ones hide it at full opacity.
            itemView.findViewById<ImageView>(ViewIds.unsupport).visibility = if (!data.supportChannelYesno.isYes()) View.VISIBLE else View.GONE
            itemView.findViewById<ImageButton>(ViewIds.btnRadioPlay).alpha = if (data.supportChannelYesno.isYes()) 1f else 0.3f

            // A null or empty URL skips both the image load and its description, so a recycled row
            // keeps the previous channel's picture.
            data.radioChannelImgUrl?.takeIf { it.isNotEmpty() }?.let { imgUrl ->
                itemView.findViewById<WrapImageView>(ViewIds.radioChannelImage).loadImage(imgUrl)
                itemView.findViewById<WrapImageView>(ViewIds.radioChannelImage).contentDescription = "${data.radioBroadcasterName}${data.radioChannelName}"
            }
        }
    }

    class ChannelHolderFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): BaseViewHolder =
                RadioChannelHolder(inflater.inflate(R.layout.radio_holder_channel, parent, false), holderSubject)
    }
}
