/*
 * Koin definition that wraps the first definition parameter in a DeviceInfoItem and takes no other
 * dependency from the scope.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.info.detail.DeviceInfoItem
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object DeviceInfoItemFactory : (Scope, DefinitionParameters) -> DeviceInfoItem {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeviceInfoItem {
        return DeviceInfoItem(parameters.component1())
    }
}
