/*
 * Shows the item's string as the Wi-Fi row's right-side text. Both the whole row and its change
 * button are wired in init through bindTo to the same holderSubject, with sendFA passed as the
 * callback, so the two taps share one path.
 */
package com.skt.aladdin.ui.setting.device.info.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import kotlinx.android.synthetic.main.holder_setting_device_info_wifi.view.*
import io.reactivex.subjects.PublishSubject

class WifiHolder(
    itemView: View,
    holderSubject: PublishSubject<ViewHolderData>
) : BaseViewHolder(itemView) {

    private lateinit var wifiSsId: String

    init {
        // Wired once per holder rather than per bind, so recycling the holder does not add more
        // listeners.
        itemView.bindTo(holderSubject, null, ::sendFA)

        itemView.btnChangeWifi.bindTo(holderSubject, null, ::sendFA)
    }

    private fun sendFA() {
        // Row and button both pass this same function, so the logged event and label do not tell
        // the two taps apart.
        AnalyticsTracker.logEvent("setting_device_detailpage", ClickEventLabels.changeWifi)
    }

    override fun bind(item: Item<*>) {
        itemView.tvTitle.text = getString(R.string.setting_device_info_wifi)

        (item.data as? String)?.let {
            wifiSsId = it
            itemView.tvRightInfo.text = wifiSsId
        }
    }

    class Factory : ViewHolderFactory {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
            holderSubject: PublishSubject<ViewHolderData>
        ): WifiHolder {
            val view = inflater.inflate(R.layout.holder_setting_device_info_wifi, parent, false)
            return WifiHolder(view, holderSubject)
        }
    }
}
