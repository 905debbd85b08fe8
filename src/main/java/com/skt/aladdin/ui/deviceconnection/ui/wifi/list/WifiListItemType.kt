/*
 * Lists the five row kinds of the Wi-Fi list and pairs each with the factory that creates its
 * holder. Saved and scanned networks use different holder classes over the same row layout. The
 * no-saved row uses a SimpleFactory over its own layout, and the headers carry their title text as
 * item data.
 */
package com.skt.aladdin.ui.deviceconnection.ui.wifi.list

import com.skt.aladdin.R
import com.skt.aladdin.ui.deviceconnection.ui.wifi.holder.AddNetworkHolder
import com.skt.aladdin.ui.deviceconnection.ui.wifi.holder.HeaderHolder
import com.skt.aladdin.ui.deviceconnection.ui.wifi.holder.SavedNetworkHolder
import com.skt.aladdin.ui.deviceconnection.ui.wifi.holder.WifiInfoHolder
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import com.skt.nugumobilebase.widget.recyclerview.viewholder.SimpleViewHolder
import com.skt.nugumobilebase.widget.recyclerview.viewholder.ViewHolderFactory

/**
 * No constant passes viewType, so each one gets ItemKinds.IdGenerator.next(). The adapter registers
 * every constant through values().
 */
enum class WifiListItemType(override val viewFactory: ViewHolderFactory,
                            override val viewType: Int = ItemKinds.IdGenerator.next()) : ItemKinds {
    HEADER_TYPE(HeaderHolder.HeaderHolderFactory()),
    /**
     * Added in place of saved rows when no saved network matches the current scan.
     */
    NO_SAVED_NETWORK_TYPE(SimpleViewHolder.SimpleFactory(R.layout.holder_no_saved_network)),
    SEARCH_WIFI_TYPE(WifiInfoHolder.WifiInfoHolderFactory()),
    /**
     * Holds SavedNetwork data whose level was refreshed from the matching scan entry.
     */
    SAVED_NETWORK_TYPE(SavedNetworkHolder.SavedNetworkHolderFactory()),
    ADD_NETWORK_TYPE(AddNetworkHolder.AddNetworkHolderFactory())
}
