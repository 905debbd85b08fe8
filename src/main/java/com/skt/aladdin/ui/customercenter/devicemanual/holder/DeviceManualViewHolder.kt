/*
 * Renders one manual item as a row showing its alias name and device image, and reports taps on
 * that row. The factory inflates the row layout and hands over the adapter's subject. The init
 * block wires the row's click stream so each tap maps to the bound item, logs an analytics event,
 * and is then pushed into that subject. bind must run before any tap, because the click mapping
 * reads deviceManual.
 */
package com.skt.aladdin.ui.customercenter.devicemanual.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.customercenter.devicemanual.model.DeviceManualItem
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.setDeviceImage
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

class DeviceManualViewHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {

    /**
     * Set by bind and read by the click mapping; it must be bound before a click reaches the map.
     */
    private lateinit var deviceManual: DeviceManualItem

    override fun bind(item: Item<*>) {
        // Data that is not a DeviceManualItem is ignored, so the previous binding and the views
        // stay unchanged.
        val data = (item.data as? DeviceManualItem) ?: return
        deviceManual = data
        val titleView = itemView.findViewById<TextView>(ViewIds.tvDeviceTitle)
        titleView.text = deviceManual.aliasName

        val deviceImage = itemView.findViewById<ImageView>(ViewIds.ivDevice)
        // The image is sized to 36 dp converted to pixels.
        deviceImage.setDeviceImage(deviceManual.imageUrl, dpToPx(36f))
    }

    init {
        // Each click emits the bound item to the holder subject, after logging the click.
        itemView.singleClick()
            .map { ViewHolderData(holderData = deviceManual) }
            .doOnNext(DeviceManualClickConsumer(itemView))
            .subscribe(holderSubject)
    }

    private class DeviceManualClickConsumer(private val itemView: View) : Consumer<ViewHolderData> {
        override fun accept(t: ViewHolderData) {
            // The logged label is read back from the title view, so it reflects the alias name set
            // by the last bind.
            AnalyticsTracker.logEvent("setting", ClickEventLabels.deviceManualClick, arrayOf<Any>(itemView.findViewById<TextView>(ViewIds.tvDeviceTitle).text.toString()))
        }
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): DeviceManualViewHolder {
            return DeviceManualViewHolder((inflater.inflate(R.layout.holder_device_manual, parent, false)), holderSubject)
        }
    }
}
