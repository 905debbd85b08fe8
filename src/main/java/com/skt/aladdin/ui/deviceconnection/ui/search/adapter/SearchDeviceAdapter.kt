/*
 * Shows the view model's device list in a lifecycle-aware recycler adapter. The adapter observes
 * deviceList as soon as it is built, and each non-null emission replaces every row with
 * SEARCH_DEVICE_TYPE items.
 */
package com.skt.aladdin.ui.deviceconnection.ui.search.adapter

import com.skt.aladdin.ui.deviceconnection.ui.search.DeviceSearchViewModel
import com.skt.aladdin.ui.deviceconnection.ui.search.model.SearchDevice
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter

class SearchDeviceAdapter(delegation: ViewModelHolder<DeviceSearchViewModel>) :
    LifecycleAdapter<SearchDeviceType, DeviceSearchViewModel>(delegation) {

    init {
        observe(delegation.viewModel.deviceList) { it?.let(::setSearchDevices) }
    }

    override fun createCreators(): Array<SearchDeviceType> = SearchDeviceType.values()

    /**
     * Clearing first makes each emission replace the list rather than append to it, and with no
     * diff computed, notifyDataSetChanged redraws every row.
     */
    private fun setSearchDevices(list: List<SearchDevice>) {
        dataSet.clear()
        dataSet.addItems(SearchDeviceType.SEARCH_DEVICE_TYPE, list)
        notifyDataSetChanged()
    }
}
