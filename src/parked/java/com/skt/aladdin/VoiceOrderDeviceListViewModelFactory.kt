package com.skt.aladdin

import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.setting.voiceorder.devicelist.SettingVoiceOrderDeviceListViewModel

/**
 * Each invoke gives the view model its own new DeviceRepository instead of one from scopeReceiver.
 */
internal object VoiceOrderDeviceListViewModelFactory : Function2<n.b.c.l.a, n.b.c.i.a, SettingVoiceOrderDeviceListViewModel> {
    override fun invoke(scopeReceiver: n.b.c.l.a, parameters: n.b.c.i.a): SettingVoiceOrderDeviceListViewModel =
        SettingVoiceOrderDeviceListViewModel(DeviceRepository())
}
