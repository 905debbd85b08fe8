/*
 * Shows one connected-service row in the user settings list and reports taps on it, using the same
 * layout as the menu rows. bind stores the UserServiceItem, then sets the title, a status text,
 * the colors and the arrow's opacity from two flags: connection and device availability. Each tap
 * first logs an analytics click event labelled with the service title, then emits the row's view
 * type and stored item into the shared subject.
 */
package com.skt.aladdin.ui.setting.user.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.setting.user.model.UserServiceItem
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.doOnNext
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

class ServiceItemHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    class Factory() :
        ViewHolderFactory {

        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): ServiceItemHolder {
            val itemView =
                inflater.inflate(R.layout.holder_setting_common_right_info_arrow, parent, false)
            return ServiceItemHolder(itemView, holderSubject)
        }
    }

    /**
     * Assigned by bind and read by the click stream at tap time, so a tap describes the item
     * currently bound. It must be set before the first tap arrives.
     */
    private lateinit var serviceItem: UserServiceItem

    init {
        // whole item is clickable; each click is logged and forwarded to the holder subject
        itemView.clicks()
            .map { ViewHolderData(holderViewType = itemViewType, holderData = serviceItem) }
            .doOnNext {
                // orEmpty turns a null title into an empty label, so the event is still logged.
                AnalyticsTracker.logEvent(
                    "setting",
                    ClickEventLabels.userServiceMenuClick(),
                    arrayOf(serviceItem.serviceTitle.orEmpty())
                )
            }
            .subscribe(holderSubject)
    }

    @Suppress("UNCHECKED_CAST")
    override fun bind(item: Item<*>) {
        // Any other data type leaves the row unchanged.
        if (item.data is UserServiceItem) {
            bind(item.data as UserServiceItem)
        }
    }

    private fun bind(item: UserServiceItem) {
        serviceItem = item

        itemView.findViewById<TextView>(ViewIds.tvMenuTitle).apply {
            text = serviceItem.serviceTitle
        }

        itemView.findViewById<TextView>(ViewIds.tvRightInfo).apply {
            // For a connected service, pick chooses between the generic "set" string and the raw
            // settingValue according to isYes. Otherwise the "not set" string is shown.
            if (serviceItem.isServiceConnected()) {
                // 설정됨.
                text = serviceItem.settingValue.isYes().pick(
                    getString(R.string.setting_user_menu_set),
                    serviceItem.settingValue
                )
                // Four color cases follow from the two flags. Connected and available gives a
                // black title with blue status. Connected but unavailable uses the disabled
                // variants of those colors. Not connected swaps blue for grey, again with disabled
                // variants when unavailable. The title color is set in every branch, so a recycled
                // row never keeps the previous item's color.
                if (serviceItem.isAvailableInDevice) {
                    itemView.findViewById<TextView>(ViewIds.tvMenuTitle).setTextColor(getColor(R.color.commonTextBlack))
                    setTextColor(getColor(R.color.commonTextBlue))
                } else {
                    itemView.findViewById<TextView>(ViewIds.tvMenuTitle).setTextColor(getColor(R.color.commonTextBlackDisabled))
                    setTextColor(getColor(R.color.commonTextBlueDisabled))
                }
            } else {
                // 미설정.
                text = getString(R.string.setting_user_menu_not_set)
                if (serviceItem.isAvailableInDevice) {
                    itemView.findViewById<TextView>(ViewIds.tvMenuTitle).setTextColor(getColor(R.color.commonTextBlack))
                    setTextColor(getColor(R.color.commonTextGrey))
                } else {
                    itemView.findViewById<TextView>(ViewIds.tvMenuTitle).setTextColor(getColor(R.color.commonTextBlackDisabled))
                    setTextColor(getColor(R.color.commonTextGreyDisabled))
                }
            }
        }

        itemView.findViewById<ImageView>(ViewIds.ivArrowRight).apply {
            // pick chooses full or 0.3 opacity from device availability, so the arrow matches the
            // disabled text colors.
            alpha = serviceItem.isAvailableInDevice.pick(1f, 0.3f)
        }
    }
}
