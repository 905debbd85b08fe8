/*
 * Displays one saved delivery address, with name, address, phone number and a selection radio
 * button. Three inputs push ViewHolderData into the shared subject. A row tap and a radio change
 * carry the bound address, while a tap on the delete area carries the delete layout's resource id
 * instead. The listenerEnabled flag is cleared during bind, so setting the radio button from data
 * emits nothing. Only real user changes reach the subject.
 */
package com.skt.aladdin.ui.setting.delivery.detail.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.setting.delivery.common.model.DeliveryUserAddress
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.setPhoneNumberFormattingTextWatcher
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject

class UserAddressHolder(itemView: View, holderSubject: PublishSubject<@JvmSuppressWildcards ViewHolderData>) :
    BaseViewHolder(itemView) {

    /**
     * Set in bind and read by the row-tap and radio handlers.
     */
    private lateinit var userAddress: DeliveryUserAddress
    // Ignores check changes made while binding
    private var listenerEnabled = false
    init {

        itemView.singleClick()
            .map(Function { position ->
                ViewHolderData(
                    adapterPosition,
                    itemViewType,
                    holderData = userAddress
                )
            })
            .subscribe(holderSubject)

        // Emits on any change while enabled, whether checking or unchecking, because isChecked is
        // not looked at.
        itemView.findViewById<AppCompatRadioButton>(ViewIds.rbDeliveryDetail).setOnCheckedChangeListener { _, isChecked ->
            if(listenerEnabled) {
                val holderData = ViewHolderData(
                    adapterPosition,
                    itemViewType,
                    holderData = userAddress
                )
                holderSubject.onNext(holderData)
                // Each user-driven radio change is also logged as a pick on the service detail
                // page.
                AnalyticsTracker.logEvent("setting_service_detailpage", ClickEventLabels.USER_ACTION_CLICK_PICK_DURING_SERVICE_DETAIL)
            }
        }

        // This handler passes the delete layout's resource id as the third argument, not the
        // address. That value tells a delete tap apart from a plain row tap.
        itemView.findViewById<LinearLayout>(ViewIds.layerDeliveryDetailDelete).singleClick()
            .map(Function { position ->
                ViewHolderData(
                    adapterPosition,
                    itemViewType,
                    R.id.layerDeliveryDetailDelete
                )
            }).subscribe(holderSubject)

        // The phone-number formatting watcher is attached once at creation and then formats every
        // number set in bind.
        itemView.findViewById<TextView>(ViewIds.tvDeliveryDetailUserPhoneNumber).setPhoneNumberFormattingTextWatcher()
    }

    override fun bind(item: Item<*>) {

        // Disabled first so that the isChecked assignment below does not emit a selection event.
        listenerEnabled = false

        (item.data as? DeliveryUserAddress)?.let {
            userAddress = it

            itemView.findViewById<TextView>(ViewIds.tvDeliveryDetailUserName).text = userAddress.userName ?: ""
            // The road and detail address are joined with a single space.
            itemView.findViewById<TextView>(ViewIds.tvDeliveryDetailAddress).text = "${userAddress.roadAddress} ${userAddress.detailAddress}"
            itemView.findViewById<TextView>(ViewIds.tvDeliveryDetailUserPhoneNumber).text = ""
            itemView.findViewById<TextView>(ViewIds.tvDeliveryDetailUserPhoneNumber).text = userAddress.userPhoneNumber ?: ""
            itemView.findViewById<AppCompatRadioButton>(ViewIds.rbDeliveryDetail).isChecked = userAddress.isSelectedAddress

            // Re-enabled only when the item really is an address, so any other item leaves the
            // radio button silent.
            listenerEnabled = true
        }
    }

    class UserAddressHolderFactory : ViewHolderFactory {
        /**
         * Inflates the address-row layout and hands over the shared subject.
         */
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): UserAddressHolder {
            return UserAddressHolder(inflater.inflate(R.layout.holder_setting_delivery_detail, parent, false), holderSubject)
        }
    }
}
