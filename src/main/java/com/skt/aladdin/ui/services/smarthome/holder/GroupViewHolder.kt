/*
 * Shows one smart-home group row. bind fills the icon, name and device count from a SmartHomeGroup
 * payload and keeps the group, and each tap pushes a ViewHolderData carrying that kept group into
 * holderSubject.
 */
package com.skt.aladdin.ui.services.smarthome.holder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeGroup
import com.skt.nugumobilebase.ui2.setDeviceImage
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import io.reactivex.subjects.PublishSubject
import com.skt.nugumobilebase.ui2.singleClick

@SuppressLint("CheckResult")
class GroupViewHolder constructor(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    /**
     * The views are looked up once, at construction, rather than on every bind.
     */
    private val icon: ImageView = itemView.findViewById(ViewIds.groupIconImageView)
    private val title: TextView = itemView.findViewById(ViewIds.groupTitleTextView)
    private val countText: TextView = itemView.findViewById(ViewIds.groupCountTextView)

    /**
     * Null until the first SmartHomeGroup bind, so a tap before that emits ViewHolderData with
     * null holderData. Unlike DeviceViewHolder, no position or view type is sent.
     */
    private var group: SmartHomeGroup? = null

    init {
        itemView.singleClick()
            .map { ViewHolderData(holderData = group) }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        val data = item.data
        if (data is SmartHomeGroup) {
            group = data

            icon.setDeviceImage(data.icon?.url, dpToPx(48f))
            title.text = data.friendlyName
            countText.text = data.smartHomeDevices.size.toString()
        }
    }
}
