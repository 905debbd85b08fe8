/*
 * Shows SmartHomeGroupDevice items through the BindingAdapter base, all under the one DEVICE view
 * type, whose type id is its layout resource.
 */
package com.skt.aladdin.ui.services.smarthome.page

import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.smarthome.SmartHomeGroupEditViewModel
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeGroupDevice
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter

class DeviceListAdapter(
    lifecycleOwner: LifecycleOwner,
    viewModel: SmartHomeGroupEditViewModel
) : BindingAdapter(lifecycleOwner, viewModel) {
    /**
     * Builds a new item list holding only data, each item tagged DEVICE, and hands it to
     * submitList, so every call replaces what was shown before.
     */
    fun showDevices(data: List<SmartHomeGroupDevice>) {
        super.submitList(
            BindingAdapter.Builder().apply {
                addAll(DeviceViewType.DEVICE, data)
            }.getItems()
        )
    }

    enum class DeviceViewType(private val layoutId: Int) : BindingAdapter.ViewType {
        DEVICE(R.layout.smarthome_holder_group_device);

        /**
         * The layout resource id doubles as the view type id.
         */
        override fun typeId(): Int = layoutId
    }
}
