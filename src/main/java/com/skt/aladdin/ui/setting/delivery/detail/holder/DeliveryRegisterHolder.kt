/*
 * Holds the register row, which shows a fixed layout and binds no item data. Its only job is to
 * push each debounced tap into the shared subject as a ViewHolderData carrying position and view
 * type. Its nested factory inflates the register layout for the adapter.
 */
package com.skt.aladdin.ui.setting.delivery.detail.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject

class DeliveryRegisterHolder(itemView: View, holderSubject: PublishSubject<@JvmSuppressWildcards ViewHolderData>) :
    BaseViewHolder(itemView) {

    init {

        // The position and view type are read when the tap happens, not when the holder is
        // created, so they follow the row's current place in the list.
        itemView.singleClick().map(Function {
            ViewHolderData(
                holderPosition = adapterPosition,
                holderViewType = itemViewType
            )
        }).subscribe(holderSubject)

    }

    /**
     * There is nothing to bind because the row shows no per-item data.
     */
    override fun bind(item: Item<*>) {
    }

    /**
     * Creates the holder with the shared subject, so its taps reach the same stream as the other
     * rows.
     */
    class RegisterHolderFactory: ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): DeliveryRegisterHolder {
            return DeliveryRegisterHolder(
                inflater.inflate(R.layout.holder_setting_delivery_detail_register, parent, false),
                holderSubject
            )
        }
    }
}
