/*
 * Builds the Wi-Fi selection list from three view-model streams. Saved networks are only stored,
 * each scan result rebuilds the whole list, and a true loading flag empties it. Saved networks are
 * read only inside mergeScanResults, so a saved list that arrives after a scan shows up only on
 * the next scan. A built list holds a saved header, the saved networks seen in the scan or a
 * no-saved row, a search header, all scanned networks, and then an add-network row.
 */
package com.skt.aladdin.ui.deviceconnection.ui.wifi.list

import com.skt.aladdin.NuguApplication
import com.skt.aladdin.R
import com.skt.aladdin.business.bluetooth.data.connection.WifiInfo
import com.skt.aladdin.ui.deviceconnection.data.SavedNetwork
import com.skt.aladdin.ui.deviceconnection.ui.wifi.WifiConnectionViewModel
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter

class WifiListAdapter(delegation: ViewModelHolder<WifiConnectionViewModel>) : LifecycleAdapter<WifiListItemType, WifiConnectionViewModel>(delegation) {

    init {
        delegation.viewModel.also {
            // Null emissions are skipped; a non-null list replaces the stored saved networks
            // without redrawing anything.
            observe(it.savedNetworks)
            { networks -> networks ?: return@observe;
                setSavedNetworks(networks)
            }
            observe(it.wifiList)
            { it ?: return@observe;
                mergeScanResults(it)
            }

            observe(it.loading)
            { it ?: return@observe;
                // Only true clears the rows; false leaves them as they are until the next scan
                // result rebuilds them.
                if(it) {
                    dataSet.clear()
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Last saved-network list, replaced as a whole by setSavedNetworks and read by
     * mergeScanResults.
     */
    private val networks = mutableListOf<SavedNetwork>()

    private fun setSavedNetworks(networks: List<SavedNetwork>) {
        this.networks.clear()
        this.networks.addAll(networks)
    }

    /**
     * A saved network is kept only when a scan entry matches both its bssid and its ssid, and then
     * its level is overwritten in place with the scanned one. For example, with saved A and B and
     * a scan holding only B, the saved section shows B with the scan's signal.
     */
    private fun mergeScanResults(wifiList: List<WifiInfo>) {
        val savedNetworks = mutableListOf<SavedNetwork>()
        networks.forEach { saved ->
            val network =  wifiList.firstOrNull { it.bssid == saved.bssid && it.ssid == saved.ssid }
            network?.let {
                saved.level = it.level
                savedNetworks.add(saved)
            }
        }

        dataSet.clear()
        // When nothing matched and the scan is empty, no headers are added and the list stays
        // empty.
        if(savedNetworks.isNotEmpty() || wifiList.isNotEmpty()) {
            dataSet.addItem(
                WifiListItemType.HEADER_TYPE,
                NuguApplication.instance.getString(R.string.device_connection_header_saved_wifi))
            if(savedNetworks.isNotEmpty())
                dataSet.addItems(WifiListItemType.SAVED_NETWORK_TYPE, savedNetworks)
            else
                dataSet.addKind(WifiListItemType.NO_SAVED_NETWORK_TYPE)
            dataSet.addItem(
                WifiListItemType.HEADER_TYPE,
                NuguApplication.instance.getString(R.string.device_connection_header_search_wifi))
            dataSet.addItems(WifiListItemType.SEARCH_WIFI_TYPE, wifiList)
        }

        // Items can be empty only when the block above was skipped, so an empty scan also gets no
        // add-network row.
        if(dataSet.items.isNotEmpty()) {
            dataSet.addKind(WifiListItemType.ADD_NETWORK_TYPE)
        }

        notifyDataSetChanged()
    }

    /**
     * Returning every constant gives each row kind a registered holder factory.
     */
    override fun createCreators(): Array<WifiListItemType> = WifiListItemType.values()
}
