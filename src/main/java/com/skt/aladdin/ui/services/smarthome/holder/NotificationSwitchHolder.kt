/*
 * Binds a Boolean item to a notification switch and reports user toggles to holderSubject. A
 * single listener instance is built per holder and is reattached on every bind. Emitted
 * ViewHolderData carries the view type and the new checked state but no position.
 */
package com.skt.aladdin.ui.services.smarthome.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlinx.android.synthetic.main.smarthome_holder_sk_notification.view.*
import io.reactivex.subjects.PublishSubject

class NotificationSwitchHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>)
    : BaseViewHolder(itemView) {

    /**
     * Built once per holder, so each bind reuses this listener object instead of allocating a new
     * one.
     */
    private val checkedChangeListener: CompoundButton.OnCheckedChangeListener =
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            holderSubject.onNext(ViewHolderData(holderViewType = itemViewType, holderData = isChecked))
        }

    /**
     * Non-Boolean data skips the whole block. On a fresh holder this leaves no listener attached,
     * so toggles emit nothing until a Boolean bind.
     */
    override fun bind(item: Item<*>) {
        (item.data as? Boolean)?.let { checked ->
            itemView.notificationSwitch.apply {
                // Detaching first keeps the programmatic isChecked change from emitting. For
                // example, binding true onto a switch showing false would otherwise send true as
                // if the user had tapped it.
                setOnCheckedChangeListener(null)
                isChecked = checked
                setOnCheckedChangeListener(checkedChangeListener)
            }
        }
    }

    class NotificationSwitchHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): NotificationSwitchHolder {
            // The holder only needs the inflated row and the subject; the RecyclerView attaches
            // the row.
            val itemView: View = inflater.inflate(R.layout.smarthome_holder_sk_notification, parent, false)
            return NotificationSwitchHolder(itemView, holderSubject)
        }
    }
}
