/*
 * Shows the add-receiver button as one row of the emergency list. The factory inflates the row's
 * layout. The constructor forwards every button click through AddReceiverClickMapper into the
 * shared subject. bind only toggles whether the button is shown.
 */
package com.skt.aladdin.ui.services.emergency.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class AddReceiverHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>)
    : BaseViewHolder(itemView) {

    class AddReceiverHolderFactory: ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): AddReceiverHolder {

            val view = inflater.inflate(R.layout.emergency_holder_receiver_add, parent, false)
            return AddReceiverHolder(view, holderSubject)
        }
    }

    init {
        itemView.findViewById<TextView>(ViewIds.addReceiverButton).also {
            // This is subscribed once per holder at construction, so clicks keep reaching the
            // subject across rebinds without resubscribing.
            it.clicks().map(AddReceiverClickMapper).subscribe(holderSubject)
        }
    }

    /**
     * Data that is not a Boolean is ignored, which leaves the visibility from the last bind; true
     * shows the button and false sets it to GONE.
     */
    override fun bind(item: Item<*>) {
        (item.data as? Boolean)?.let { isVisible ->
            itemView.findViewById<TextView>(ViewIds.addReceiverButton).isVisible = isVisible
        }
    }
}
