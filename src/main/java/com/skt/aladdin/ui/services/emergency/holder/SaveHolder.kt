/*
 * Shows the save button as a list row. The factory inflates it, the constructor sends every click
 * through SaveClickMapper into the shared subject, and bind enables or disables the button from
 * Boolean data.
 */
package com.skt.aladdin.ui.services.emergency.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class SaveHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>)
    : BaseViewHolder(itemView) {

    class SaveHolderFactory: ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): SaveHolder {

            val view = inflater.inflate(R.layout.emergency_holder_save, parent, false)
            return SaveHolder(view, holderSubject)
        }
    }

    init {
        itemView.findViewById<Button>(ViewIds.saveButton).also {
            // This is wired once at construction. A disabled button produces no click events, so
            // the enabled state set in bind also decides what reaches the subject.
            it.clicks().map(SaveClickMapper).subscribe(holderSubject)
        }
    }

    /**
     * Data that is not a Boolean leaves the enabled state from the previous bind unchanged.
     */
    override fun bind(item: Item<*>) {
        (item.data as? Boolean)?.let { enable ->
            itemView.findViewById<Button>(ViewIds.saveButton).also {
                it.isEnabled = enable
            }
        }
    }
}
