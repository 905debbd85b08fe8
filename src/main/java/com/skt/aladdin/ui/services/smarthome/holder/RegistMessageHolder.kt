/*
 * Shows a registration message row whose text depends on the item's section kind. It also has a
 * link that is shown only for one content provider type. Item data is a Pair of content provider
 * type and user id. Taps on the link go to holderSubject with the view type and the link's id.
 */
package com.skt.aladdin.ui.services.smarthome.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeServiceProvidersInfo
import com.skt.aladdin.ui.services.smarthome.page.SectionType
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlinx.android.synthetic.main.smarthome_holder_regist_message.view.*
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.ui2.singleClick

class RegistMessageHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>)
    : BaseViewHolder(itemView) {

    init {
        // The emission has no adapter position, only the view type and the link view id.
        itemView.linkText.singleClick()
            .map { ViewHolderData(holderViewType = itemViewType, holderViewId = itemView.linkText.id) }
            .subscribe(holderSubject)
    }

    /**
     * Matches only when the given type equals the CP_SMH code.
     */
    private fun isCpSmartHome(contentProviderType: String?) =
        contentProviderType == SmartHomeServiceProvidersInfo.ServiceProvider.ContentProviderType.CP_SMH.code

    /**
     * The second Pair element is used as the user id. Either element that is non-null and not a
     * String makes its cast throw ClassCastException.
     */
    override fun bind(item: Item<*>) {
        (item.data as? Pair<*, *>)?.let { (cpType, message) ->

            val (contentProviderType, userId) = cpType as String? to message as String?
            val messageResId = when (item.kind) {
                // Each of the two known section kinds picks its own format string, and the user id
                // fills that string's placeholder.
                SectionType.UNREGIST_MESSAGE -> {
                    R.string.smarthome_cp_unregist_device_message
                }
                SectionType.REGIST_MESSAGE -> {
                    R.string.smarthome_cp_regist_device_message
                }
                else -> {
                    // Any other kind gives no resource, so the message text is left unchanged.
                    null
                }
            }
            messageResId?.let {
                itemView.messageTextView.text = context.getString(it, userId)
            }
            // Updated even when the message was skipped. For example, ("X", "id") with kind
            // REGIST_MESSAGE formats the regist message, and the link shows only if "X" is the
            // CP_SMH code.
            itemView.linkText.visibility = if (isCpSmartHome(contentProviderType)) View.VISIBLE else View.GONE
        }
    }

    class RegistMessageHolderFactory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): RegistMessageHolder {
            val itemView: View = inflater.inflate(R.layout.smarthome_holder_regist_message, parent, false)
            return RegistMessageHolder(itemView, holderSubject)
        }
    }
}
