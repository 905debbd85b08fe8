/*
 * Feeds a recycler list of the user's devices. The init block observes the view model's devices
 * stream, and each non-null list replaces the data set under the VOICE_ORDER_DEVICE kind before
 * the whole list is redrawn.
 */
package com.skt.aladdin.ui.setting.voiceorder.devicelist.presenter

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.menu.setting.SettingMenu
import com.skt.aladdin.ui.setting.voiceorder.devicelist.SettingVoiceOrderDeviceListViewModel
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import com.skt.nugumobilebase.widget.recyclerview.adapter.LifecycleAdapter
import com.skt.nugumobilebase.widget.recyclerview.dataset.ItemKinds

class DeviceListPresenter(
    delegation: ViewModelHolder<SettingVoiceOrderDeviceListViewModel>
) : LifecycleAdapter<SettingMenu, SettingVoiceOrderDeviceListViewModel>(delegation) {

    override fun createCreators(): Array<out ItemKinds> = SettingMenu.values()

    init {
        // Null emissions are skipped, so the last list shown stays on screen until a real list
        // arrives.
        observe(delegation.viewModel.devices) { it ?: return@observe;
            setVoiceOrderDeviceList(it)
        }
    }

    /**
     * 목록을 갱신
     */
    private fun setVoiceOrderDeviceList(list: List<UserDevice>) {
        // Clearing first makes each emission a full replacement, not an append. An empty list
        // leaves the screen empty.
        dataSet.clear()
        dataSet.addItems(SettingMenu.VOICE_ORDER_DEVICE, list)
        notifyDataSetChanged()
    }
}
