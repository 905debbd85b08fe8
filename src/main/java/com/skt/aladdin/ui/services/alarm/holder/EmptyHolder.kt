/*
 * Shows an empty-list message whose text comes from an Int in the item, and emits no events
 * because Factory drops the shared subject it is given.
 */
package com.skt.aladdin.ui.services.alarm.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlinx.android.synthetic.main.alarm_holder_empty.view.*
import io.reactivex.subjects.PublishSubject

class EmptyHolder(itemView: View) : BaseViewHolder(itemView) {

    override fun bind(item: Item<*>) {
        // The Int goes to setText(Int), so it must be a string resource id; any other data type
        // leaves the text as it was.
        val text = item.data as? Int
        if (text != null) {
            itemView.tvAlarmEmpty.setText(text)
        }
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            val view = inflater.inflate(R.layout.alarm_holder_empty, parent, false)
            return EmptyHolder(view)
        }
    }
}
