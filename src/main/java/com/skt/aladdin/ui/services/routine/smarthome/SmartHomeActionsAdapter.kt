/*
 * Turns a SmartHomeActions response into the flat row list of a sectioned picker: a group section,
 * a device section, or a single empty-state row. Each row type is bound to its own layout through
 * BindingAdapter.
 */
package com.skt.aladdin.ui.services.routine.smarthome

import androidx.lifecycle.LifecycleOwner
import com.skt.aladdin.R
import com.skt.aladdin.ui.services.routine.network.data.SmartHomeActions
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter.DataSetItem as Item
import com.skt.nugumobilebase.widget.recyclerview.adapter2.BindingAdapter.ViewType

class SmartHomeActionsAdapter(
    lifecycleOwner: LifecycleOwner,
    viewModel: SmartHomeActionsViewModel) : BindingAdapter(lifecycleOwner, viewModel) {

    enum class ItemType(private val layoutId: Int) : ViewType {
        GROUP_HEADER(R.layout.holder_routine_smarthome_actions_group_header),
        GROUP_LIST_ITEM(R.layout.holder_routine_smarthome_group_item),
        DEVICE_HEADER(R.layout.holder_routine_smarthome_actions_device_header),
        DEVICE_LIST_ITEM(R.layout.holder_routine_smarthome_device_item),
        EMPTY(R.layout.holder_routine_smarthome_actions_empty);

        /**
         * The layout resource id doubles as the view type id, so each type maps to exactly one
         * layout.
         */
        override fun typeId(): Int { return layoutId }
    }

    /**
     * An invalid response gives just the EMPTY row. Otherwise each section appears, header first,
     * only when its list is non-empty; for example, two groups and no devices give three rows. A
     * valid response with neither list yields no rows, not the EMPTY row.
     */
    fun bindActions(actions: SmartHomeActions) {
        val validation = actions.validation

        val data: MutableList<Item> = ArrayList()
        if (!validation.valid) {
            data.add(Item(ItemType.EMPTY))
        } else {
            val groups = actions.groups
            val devices = actions.devices
            if (groups?.isNotEmpty() == true) {
                data.add(Item(ItemType.GROUP_HEADER))
                groups.forEach { group ->
                    data.add(Item(ItemType.GROUP_LIST_ITEM, group))
                }
            }
            if (devices?.isNotEmpty() == true) {
                data.add(Item(ItemType.DEVICE_HEADER))
                devices.forEach { device ->
                    data.add(Item(ItemType.DEVICE_LIST_ITEM, device))
                }
            }
        }

        submitList(data)
    }
}
