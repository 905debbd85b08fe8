/*
 * Shows the header row of the service's auto-pay list and, for an authorized user, points its
 * login-aware view at a settings link that explains the first missing ordering prerequisite. The
 * factory inflates the shared header layout and passes it with the click subject to
 * HeaderViewHolder. bind then either retries the view's click for a deep-link marker or checks the
 * auto-pay info in a fixed order.
 */
package com.skt.aladdin.ui.services.elevenst.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.common.holder.HeaderViewHolder
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.elevenst.model.OpenMarketAutoPayInfo
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlinx.android.synthetic.main.service_common_holder_header.view.*
import io.reactivex.subjects.PublishSubject

class AutoPayHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) :
    HeaderViewHolder(itemView, "SVC_11ST", holderSubject) {

    class AutoPayHolderFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): AutoPayHolder {
            return inflater.inflate(R.layout.service_common_holder_header, parent, false).run {
                AutoPayHolder(this, holderSubject)
            }
        }
    }

    override fun bind(item: Item<*>) {
        // A String marker re-triggers the view's click instead of rendering. Any other data must
        // be a Pair, or the unchecked cast below throws.
        if (item.data is String && item.data == "deep_link_setting")
        {
            itemView.loginAwareView.retryClick()
            return
        }
        val pair = item.data as Pair<ServiceItem?, OpenMarketAutoPayInfo>
        val serviceItem = pair.first ?: return
        val autoPayInfo = pair.second

        if (serviceItem.isAuthorized) {
            with(itemView.loginAwareView) {
                // Clears any prompt left by an earlier binding, so the header has no custom link
                // when every check passes. The checks run in order and each failure returns, so
                // only the first missing step is shown; all of them point to the same settings
                // page.
                setCustomLink(null, null)
                if (!autoPayInfo.userRecordPaymentUseYesno.isYes()) {
                    setCustomLink(itemView.context.getString(R.string.elevenst_need_to_voice_order_lock_message), "/v2/11st/setting/list.html")
                    return
                }
                if (!autoPayInfo.userAuthenticationYesno.isYes()) {
                    setCustomLink(itemView.context.getString(R.string.elevenst_need_to_user_auth_message), "/v2/11st/setting/list.html")
                    return
                }
                if (autoPayInfo.ordAddr.isNullOrEmpty()) {
                    setCustomLink(itemView.context.getString(R.string.elevenst_need_to_delivery_regist_message), "/v2/11st/setting/list.html")
                    return
                }
                // A settlement type of "00" counts the same as none registered.
                if (autoPayInfo.stlType.isNullOrEmpty() || autoPayInfo.stlType == "00") {
                    setCustomLink(itemView.context.getString(R.string.elevenst_need_to_payment_regist_message), "/v2/11st/setting/list.html")
                    return
                }
            }
        }
    }
}
