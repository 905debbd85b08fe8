/*
 * Shows the view model's manual items in a recycler view as one kind of row. The init block
 * observes manualItems with the adapter as lifecycle owner, and every emitted list replaces the
 * whole data set.
 */
package com.skt.aladdin.ui.customercenter.devicemanual.adapter

import com.skt.aladdin.ui.customercenter.devicemanual.DeviceManualViewModel
import com.skt.aladdin.ui.customercenter.devicemanual.model.DeviceManualItem
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds
import androidx.lifecycle.Observer

class DeviceManualAdapter(delegation: ViewModelHolder<DeviceManualViewModel>) :
    LifecycleAdapter<DeviceManualViewType, DeviceManualViewModel>(delegation) {

    private fun replaceItems(list: List<DeviceManualItem>) {
        dataSet.clear()
        dataSet.addItems(DeviceManualViewType.DEVICE_MANUAL, list)
        // The whole list is swapped at once, so a full refresh is signalled rather than item-level
        // changes.
        notifyDataSetChanged()
    }

    init {
        delegation.viewModel.manualItems.observe(this, Observer { replaceItems(it) })
    }

    override fun createCreators(): Array<out ItemKinds> = DeviceManualViewType.values()
}
