/*
 * Shows one repeat-day toggle for an alarm and reports taps on it. bind writes the AlarmDay's day
 * label and isSelected flag onto the same radio button and keeps the item. Each click mapped in
 * init sends that item, with the holder's current position and view type, to the subject passed in
 * by Factory.
 */
package com.skt.aladdin.ui.services.alarm.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.alarm.data.AlarmDay
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlinx.android.synthetic.main.alarm_holder_repeat_day.view.*
import io.reactivex.subjects.PublishSubject

class RepeatDayHolder(
    itemView: View,
    private val subject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * Assigned in bind and read by the click mapping, so bind must run before any click is mapped.
     */
    private lateinit var data: AlarmDay

    init {
        itemView.alarmRepeatRadio
            .singleClick()
            .map {
                // Position and view type are read at click time, so after recycling the event
                // names the row now bound.
                ViewHolderData(
                    holderPosition = adapterPosition,
                    holderViewType = itemViewType,
                    holderData = data
                )
            }
            .subscribe(subject)
    }

    override fun bind(item: Item<*>) {
        val itemData = item.data as? AlarmDay
        // If item.data is not an AlarmDay, the kept item and the radio's text and checked state
        // stay from the previous bind.
        if (itemData != null) {
            this.data = itemData
            itemView.alarmRepeatRadio.text = this.data.day
            itemView.alarmRepeatRadio.isChecked = this.data.isSelected
        }
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            val view = inflater.inflate(R.layout.alarm_holder_repeat_day, parent, false)
            return RepeatDayHolder(view, holderSubject)
        }
    }

}
