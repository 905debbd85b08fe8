/*
 * Koin definition function that builds SettingVoiceOrderDeviceListViewModel on a new
 * DeviceRepository, separate from the instance DefaultServiceViewModelFactory constructs.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.aladdin.ui.setting.voiceorder.devicelist.SettingVoiceOrderDeviceListViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object VoiceOrderDeviceListViewModelFactory : Function2<Scope, DefinitionParameters, SettingVoiceOrderDeviceListViewModel> {
    override fun invoke(scopeReceiver: Scope, parameters: DefinitionParameters): SettingVoiceOrderDeviceListViewModel =
        SettingVoiceOrderDeviceListViewModel(DeviceRepository())
}
