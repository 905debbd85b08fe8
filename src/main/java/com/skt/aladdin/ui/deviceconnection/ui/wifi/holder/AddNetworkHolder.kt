/*
 * Shows the add-network row at the end of the Wi-Fi list. The holder passes its view and the
 * shared holder subject to bindTo and shows no item data. Its factory inflates the add-network
 * layout and hands on the subject it gets from the adapter machinery.
 */
package com.skt.aladdin.ui.deviceconnection.ui.wifi.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.skt.aladdin.R
import com.skt.nugumobilebase.widget.recyclerview.dataset.Item
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import com.skt.nugumobilebase.widget.recyclerview.viewholder.BaseViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory
import io.reactivex.subjects.PublishSubject

/**
 * @file    AddNetworkHolder
 * @brief   add network view
 */

class AddNetworkHolder(itemView: View, holderSubject: PublishSubject<ViewHolderData>) : BaseViewHolder(itemView) {
    init {
        // Done once when the holder is created, not in bind, which runs again each time the row is
        // reused.
        itemView.bindTo(holderSubject)
    }

    /**
     * Left empty because the row looks the same for every item, so there is nothing to set.
     */
    override fun bind(item: Item<*>) {

    }

    class AddNetworkHolderFactory : ViewHolderFactory {
        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup, holderSubject: PublishSubject<ViewHolderData>): AddNetworkHolder {
            val itemView = inflater.inflate(R.layout.holder_search_wifi_add_network, parent, false)
            return AddNetworkHolder(itemView, holderSubject)
        }
    }
}
