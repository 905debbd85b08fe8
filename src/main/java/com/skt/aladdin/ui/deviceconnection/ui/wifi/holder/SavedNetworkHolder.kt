/*
 * Shows one saved Wi-Fi network as a row with its SSID, a lock icon when secured, and one of four
 * signal icons. It reports taps to the adapter's holder subject. In init, singleClick events are
 * mapped to a ViewHolderData carrying the position and view type at tap time and the network set
 * by the last bind. The factory inflates the same wifi row layout that WifiInfoHolder uses.
 */
package com.skt.aladdin.ui.deviceconnection.ui.wifi.holder

import android.net.wifi.WifiManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.skt.aladdin.R
import com.skt.aladdin.ViewIds
import com.skt.aladdin.ui.deviceconnection.data.SavedNetwork
import com.skt.nugumobilebase.ui2.singleClick
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject

/**
 * @file    SavedNetworkHolder
 * @brief   Saved Network holder for wifi list type
 */

class SavedNetworkHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {

    /**
     * Written by bind and read by the click mapping, so bind must run before a tap is mapped.
     */
    private lateinit var networkInfo: SavedNetwork

    init {
        itemView.singleClick()
            .map(Function<Any, ViewHolderData> {
                // adapterPosition is read when the tap happens, so it gives the row's current
                // place in the list.
                ViewHolderData(adapterPosition, itemViewType, holderData = networkInfo)
            })
            .subscribe(holderSubject)
    }

    override fun bind(item: Item<*>) {
        // Data that is not a SavedNetwork returns early, keeping the earlier network and views.
        val data = item.data as? SavedNetwork ?: return
        networkInfo = data
        itemView.findViewById<TextView>(ViewIds.ssidTextView).text = data.ssid
        itemView.findViewById<ImageView>(ViewIds.secureIconImageView).visibility =
            if(data.isSecure())  View.VISIBLE else View.GONE

        // calculateSignalLevel buckets the RSSI in level into 0..3. For example, 3 picks the
        // fullest icon, and 0, like any other value, falls to else and the first icon.
        val level = WifiManager.calculateSignalLevel(data.level, 4)
        itemView.findViewById<ImageView>(ViewIds.wifiLevelImageView).setImageResource(
            when(level) {
                1 -> R.drawable.connection_icon_wifi_list_2
                2 -> R.drawable.connection_icon_wifi_list_3
                3 -> R.drawable.connection_icon_wifi_list_4
                else -> R.drawable.connection_icon_wifi_list_1
            }
        )
    }

    class SavedNetworkHolderFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): SavedNetworkHolder {
            val itemView = inflater.inflate(R.layout.holder_search_wifi, parent, false)
            return SavedNetworkHolder(itemView, holderSubject)
        }
    }
}
