/*
 * Koin definition for the voice order view model, which uses the same SettingDeviceInfoRepository
 * type as device info but gets its own new instance rather than one from the scope.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.info.network.SettingDeviceInfoRepository
import com.skt.aladdin.ui.setting.voiceorder.info.VoiceOrderViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object VoiceOrderInfoPresenterFactory : (Scope, DefinitionParameters) -> VoiceOrderViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VoiceOrderViewModel {
        return VoiceOrderViewModel(SettingDeviceInfoRepository())
    }
}
