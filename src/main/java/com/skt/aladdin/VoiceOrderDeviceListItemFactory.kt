/*
 * Koin definition that creates the voice order device list presenter from the first definition
 * parameter passed in when it is resolved.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.voiceorder.devicelist.presenter.DeviceListPresenter
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object VoiceOrderDeviceListItemFactory : (Scope, DefinitionParameters) -> DeviceListPresenter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeviceListPresenter {
        return DeviceListPresenter(parameters.component1())
    }
}
