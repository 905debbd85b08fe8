/*
 * Renders one delivery-store row in the settings list and reports taps on it. bind keeps the row's
 * DeliveryUser and switches the view between the address and contact lines and the setup prompt,
 * based on whether the user has an address. The click stream set up in init reads that kept value.
 * A tap first logs an analytics event, then forwards this holder's view type and the last bound
 * user to the shared subject. The nested factory inflates the store layout for each new holder.
 */
package com.skt.aladdin.ui.setting.delivery.main.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ui.setting.delivery.common.model.DeliveryUser
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.doOnNext
import com.skt.nugumobilebase.ui2.toCellPhoneNumber
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class DeliveryStoreViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>): BaseViewHolder(itemView) {

    /**
     * Assigned on every bind and read by the click stream, so a tap carries the user from the last
     * bind.
     */
    private lateinit var deliveryUserInfo: DeliveryUser

    init {
        // Each debounced click becomes a ViewHolderData and is pushed into holderSubject after the
        // analytics step below.
        itemView.singleClick().map {
            ViewHolderData(holderViewType = itemViewType, holderData = deliveryUserInfo)
        }.doOnNext {
            AnalyticsTracker.logEvent("setting_service_detailpage", ClickEventLabels.serviceDetailClick(), arrayOf(deliveryUserInfo.serviceTitle))
        }.subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        (item.data as? DeliveryUser)?.let {
            deliveryUserInfo = it

            itemView.findViewById<TextView>(R.id.tvDeliveryStoreName).text =
                context.getString(R.string.setting_delivery_store_name, deliveryUserInfo.serviceTitle)

            // A non-null userAddress counts as connected: the address and name/phone lines show
            // and the setup prompt hides. A null address does the reverse.
            var isConnected = deliveryUserInfo.userAddress != null

            itemView.findViewById<TextView>(R.id.tvDeliveryStoreAddress).visibility = if(isConnected) View.VISIBLE else View.GONE
            itemView.findViewById<TextView>(R.id.tvDeliveryUserNameAndPhoneNumber).visibility = if(isConnected) View.VISIBLE else View.GONE
            itemView.findViewById<TextView>(R.id.tvDeliveryStoreSetting).visibility = if(isConnected) View.GONE else View.VISIBLE

            deliveryUserInfo.userAddress?.let { userAddress ->
                itemView.findViewById<TextView>(R.id.tvDeliveryStoreAddress).text = userAddress.roadAddress + " " + userAddress.detailAddress
                // A missing phone number leaves only the name followed by a trailing space.
                itemView.findViewById<TextView>(R.id.tvDeliveryUserNameAndPhoneNumber).text = userAddress.userName + " " + (userAddress.userPhoneNumber?.toCellPhoneNumber() ?: "")
            }
        }
    }

    class DeliveryStoreViewHolderFactory: ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>,
        ): DeliveryStoreViewHolder {
            return DeliveryStoreViewHolder(
                inflater.inflate(R.layout.holder_setting_delivery_store, parent, false), holderSubject
            )
        }
    }
}
