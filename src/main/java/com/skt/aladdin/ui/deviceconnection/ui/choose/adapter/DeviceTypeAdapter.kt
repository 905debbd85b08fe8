/*
 * Watches the view model's device list and rebuilds the whole data set on each emission. Features
 * whose isInsideDevice is false come first, then one inside header row, then features whose
 * isInsideDevice is true.
 */
package com.skt.aladdin.ui.deviceconnection.ui.choose.adapter

import com.skt.aladdin.ui.deviceconnection.ui.choose.ChooseViewModel
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter

class DeviceTypeAdapter(delegation: ViewModelHolder<ChooseViewModel>) :
    LifecycleAdapter<ChooseItemType, ChooseViewModel>(delegation) {
    init {
        // A null emission is ignored, so the rows already shown stay in place.
        observe(delegation.viewModel.deviceTypes) { data -> data ?: return@observe;
            setDeviceTypes(data)
        }
    }

    private fun setDeviceTypes(data: List<DeviceFeature>) {
        // groupBy omits a key when no item matches, which is why each side falls back to
        // emptyList. For example, if every feature is outside, insides is empty but the header row
        // is still added after the outside rows.
        val (outsides, insides) = data.groupBy { it.isInsideDevice() }.let {
            (it[false] ?: emptyList()) to (it[true] ?: emptyList())
        }

        dataSet.clear()
        dataSet.addItems(ChooseItemType.DEVICE_TYPE, outsides)
        dataSet.addKind(ChooseItemType.DEVICE_INSIDE_HEADER)
        dataSet.addItems(ChooseItemType.DEVICE_TYPE, insides)
        notifyDataSetChanged()
    }

    /**
     * Every ChooseItemType constant is offered as a creator, so both row kinds can be inflated.
     */
    override fun createCreators(): Array<ChooseItemType> =
        ChooseItemType.values()
}
