/*
 * Renders the single open-market store row in the delivery settings list from an
 * ElevenSTDeliveryInfo and reports taps on it. bind sets the title from a string resource and
 * keeps the info for the click stream. It then shows either the order address and contact or a
 * prompt, and the prompt's text tells a missing login apart from missing authentication. A tap
 * logs an analytics event with a fixed service label, then forwards this holder's view type and
 * the last bound info to the shared subject. The nested factory inflates the same layout the other
 * store holder uses.
 */
package com.skt.aladdin.ui.setting.delivery.main.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ui.setting.delivery.main.info.ElevenSTDeliveryInfo
import com.skt.aladdin.util.isYes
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

class ElevenStDeliveryStoreViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>):
  BaseViewHolder(itemView) {

    private lateinit var parameter: ElevenSTDeliveryInfo

    init {
        itemView.singleClick().map {
            ViewHolderData(holderViewType = itemViewType, holderData = parameter)
        }.doOnNext {
            AnalyticsTracker.logEvent("setting_service_detailpage", ClickEventLabels.serviceDetailClick(), arrayOf("11번가"))
        }.subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        // The title is set before the type check, so it appears even when the item's data is not
        // an ElevenSTDeliveryInfo.
        itemView.findViewById<TextView>(R.id.tvDeliveryStoreName).text = getString(R.string.setting_delivery_store_elevenst)

        (item.data as? ElevenSTDeliveryInfo)?.let {
            parameter = it

            // Connected needs both a login and an authentication flag that isYes accepts. The
            // infix and does not short-circuit, so both sides are evaluated.
            var isConnected = parameter.isLogin and parameter.payInfo.userAuthenticationYesno.isYes()

            itemView.findViewById<TextView>(R.id.tvDeliveryStoreAddress).visibility = if(isConnected) View.VISIBLE else View.GONE
            itemView.findViewById<TextView>(R.id.tvDeliveryUserNameAndPhoneNumber).visibility = if(isConnected) View.VISIBLE else View.GONE
            itemView.findViewById<TextView>(R.id.tvDeliveryStoreSetting).visibility = if(isConnected) View.GONE else View.VISIBLE

            // Only the connected branch fills the address and contact text, while the disconnected
            // branch fills only the prompt.
            if(isConnected) {
                itemView.findViewById<TextView>(R.id.tvDeliveryStoreAddress).text = parameter.payInfo.ordAddr
                itemView.findViewById<TextView>(R.id.tvDeliveryUserNameAndPhoneNumber).text = parameter.payInfo.ordNm + " " + (parameter.payInfo.ordTlphn?.toCellPhoneNumber() ?: "")
            } else {
                // A logged-out user gets the login prompt whatever the authentication flag says.
                // The authentication prompt appears only once logged in.
                if (!parameter.isLogin) {
                    itemView.findViewById<TextView>(R.id.tvDeliveryStoreSetting).text = getString(R.string.setting_delivery_elevenst_need_login)
                } else {
                    itemView.findViewById<TextView>(R.id.tvDeliveryStoreSetting).text = getString(R.string.setting_delivery_elevenst_need_auth)
                }
            }
        }
    }

    class ElevenStViewHolderFactory: ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>,
        ): ElevenStDeliveryStoreViewHolder {
            return ElevenStDeliveryStoreViewHolder(
                inflater.inflate(R.layout.holder_setting_delivery_store, parent, false), holderSubject
            )
        }
    }
}
