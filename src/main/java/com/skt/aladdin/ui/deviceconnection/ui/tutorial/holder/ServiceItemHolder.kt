/*
 * Displays one service item row with its title, a connected or not-connected label and a right
 * arrow, dimmed when the service is not available on the device. Clicks on the row become
 * ViewHolderData carrying the position, the view type and the last bound item, and are pushed into
 * the subject that the factory passes in. bind must run before any click, because the click
 * mapping reads the lateinit item.
 */
package com.skt.aladdin.ui.deviceconnection.ui.tutorial.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding2.view.clicks
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.setting.user.model.UserServiceItem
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

    private lateinit var serviceItem: UserServiceItem

    init {
        // The subscription lasts as long as the view, and each click reads adapterPosition at
        // click time, so it follows the row if it moves after binding.
        itemView.clicks()
            .map {
                ViewHolderData(holderPosition = adapterPosition, holderViewType = itemViewType, holderData = serviceItem)
            }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        // Items whose data is not a UserServiceItem leave the row as it was last bound.
        val serviceItem = item.data as? UserServiceItem ?: return
        this.serviceItem = serviceItem
        itemView.findViewById<TextView>(ViewIds.tvMenuTitle).text = serviceItem.serviceTitle
        // There are four colour cases: connection picks the label text and a blue or grey tone,
        // and availability picks normal or disabled shades for both the title and the label.
        if (serviceItem.isServiceConnected()) {
            itemView.findViewById<TextView>(ViewIds.tvRightInfo).apply {
                text = getString(R.string.tutorial_setting_music_service_set)
                if (serviceItem.isAvailableInDevice) {
                    itemView.findViewById<TextView>(ViewIds.tvMenuTitle).setTextColor(getColor(R.color.commonTextBlack))
                    setTextColor(getColor(R.color.commonTextBlue))
                } else {
                    itemView.findViewById<TextView>(ViewIds.tvMenuTitle).setTextColor(getColor(R.color.commonTextBlackDisabled))
                    setTextColor(getColor(R.color.commonTextBlueDisabled))
                }
            }
        } else {
            itemView.findViewById<TextView>(ViewIds.tvRightInfo).apply {
                text = getString(R.string.tutorial_setting_music_service_not_set)
                if (serviceItem.isAvailableInDevice) {
                    itemView.findViewById<TextView>(ViewIds.tvMenuTitle).setTextColor(getColor(R.color.commonTextBlack))
                    setTextColor(getColor(R.color.commonTextGrey))
                } else {
                    itemView.findViewById<TextView>(ViewIds.tvMenuTitle).setTextColor(getColor(R.color.commonTextBlackDisabled))
                    setTextColor(getColor(R.color.commonTextGreyDisabled))
                }
            }
        }
        // The arrow is fully opaque when the service is available and at 0.3 alpha otherwise.
        itemView.findViewById<ImageView>(ViewIds.ivArrowRight).alpha =
            serviceItem.isAvailableInDevice.pick<Float>(1f, 0.3f)
    }

    class ServiceItemHolderFactory : ViewHolderFactory {
        /**
         * Inflates the common right-info arrow row without attaching it, because the list attaches
         * it itself, and hands over the shared click subject.
         */
        override fun createViewHolder(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): ServiceItemHolder = ServiceItemHolder(
            layoutInflater.inflate(
                R.layout.holder_setting_common_right_info_arrow,
                parent,
                false
            ),
            holderSubject
        )
    }
}
