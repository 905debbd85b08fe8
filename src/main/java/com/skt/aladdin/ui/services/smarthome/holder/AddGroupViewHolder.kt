/*
 * Shows one text row and reports taps on it: each click from singleClick becomes a ViewHolderData
 * holding only this holder's view type, and is sent into the shared holderSubject.
 */
package com.skt.aladdin.ui.services.smarthome.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.skt.aladdin.ViewIds
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.ui2.singleClick

@SuppressLint("CheckResult")
class AddGroupViewHolder constructor(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    init {
        itemView.singleClick()
            .map { ViewHolderData(holderViewType = itemViewType) }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        // The cast throws when item.data is null or is not a String.
        itemView.findViewById<TextView>(ViewIds.text).text = (item.data as String)
    }
}
