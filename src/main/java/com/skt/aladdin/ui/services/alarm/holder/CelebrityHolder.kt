/*
 * Shows one selectable celebrity alarm voice row and reports taps on its radio button. bind copies
 * the item's selected flag, name and ticketComment into the views and keeps the item. The click
 * stream built in init wraps that kept item, with the holder's current position and view type, in
 * a ViewHolderData and pushes it to the shared subject passed in by Factory.
 */
package com.skt.aladdin.ui.services.alarm.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.alarm.data.CelebAlarmVoiceItem
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlinx.android.synthetic.main.alarm_holder_celebrity.view.*
import io.reactivex.subjects.PublishSubject

class CelebrityHolder(
    itemView: View,
    private val subject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * Set only by bind, and the click mapping reads it, so bind must run before any click is
     * mapped or the lateinit access throws.
     */
    private lateinit var data: CelebAlarmVoiceItem

    init {
        itemView.celebrityRadio
            .singleClick()
            .map {
                // adapterPosition and itemViewType are read when the click arrives, not when init
                // runs, so a recycled holder reports the row it currently shows.
                ViewHolderData(
                    holderPosition = adapterPosition,
                    holderViewType = itemViewType,
                    holderData = data,
                )
            }
            .subscribe(subject)
    }

    override fun bind(item: Item<*>) {
        val itemData = item.data as? CelebAlarmVoiceItem
        // Data of any other type leaves the kept item and all three views as the previous bind
        // left them.
        if (itemData != null) {
            this.data = itemData
            itemView.celebrityRadio.isChecked = this.data.selected
            itemView.celebName.text = this.data.name
            itemView.desc.text = this.data.ticketComment
        }
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            val view = inflater.inflate(R.layout.alarm_holder_celebrity, parent, false)
            return CelebrityHolder(view, holderSubject)
        }
    }
}
