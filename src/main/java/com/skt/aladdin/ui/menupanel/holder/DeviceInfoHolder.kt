/*
 * Shows the current device name in the menu panel and reports taps on it. The constructor wires
 * the name view's click stream into the shared holder subject once for the holder's lifetime,
 * while bind only updates the name's visibility, text and accessibility description for each
 * DeviceInfo. Each tap becomes a ViewHolderData carrying the holder's view type, the whole item
 * view and the name view's measured width, and a click event is logged before the subject's
 * observers receive it.
 */
package com.skt.aladdin.ui.menupanel.holder

import android.view.LayoutInflater
import io.reactivex.subjects.PublishSubject
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.menupanel.model2.DeviceInfo
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

class DeviceInfoHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {

    init {
        // The subscription is made in init rather than bind, so a reused holder never stacks extra
        // subscriptions; itemViewType is read when the tap happens.
        itemView.findViewById<TextView>(ViewIds.deviceNameTextView).singleClick()
            .map {
                // The width is read at tap time, so it is the size from the latest layout pass,
                // and 0 if the view was never measured.
                itemView.findViewById<TextView>(ViewIds.deviceNameTextView).measuredWidth.let { width ->
                    ViewHolderData(holderViewType = itemViewType, holderData = Pair(itemView, width))
                }
            }
            .doOnNext {
                // Because logging sits in doOnNext, every tap is logged before the data reaches
                // the subject.
                AnalyticsTracker.logEvent("menu_panel", ClickEventLabels.CLICK_TAG01.trackerName(), emptyArray())
            }
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        when (val data = item.data) {
            is DeviceInfo -> {
                // A null or blank name hides the view. For example, a name of "  " gives isVisible
                // false, but the text below is still set.
                itemView.findViewById<TextView>(ViewIds.deviceNameTextView).isVisible = !data.deviceName.isNullOrBlank()
                itemView.findViewById<TextView>(ViewIds.deviceNameTextView).text = data.deviceName
                // This is reset on every bind, so a reused row never keeps the previous device's
                // description.
                itemView.findViewById<TextView>(ViewIds.deviceNameTextView).contentDescription =
                    data.deviceName + getString(R.string.content_description_button)
            }
        }
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): BaseViewHolder {
            return DeviceInfoHolder(inflater.inflate(R.layout.holder_menu_device_info, parent, false), holderSubject)
        }
    }

}
