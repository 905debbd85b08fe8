/*
 * Koin definition that returns a new SettingMainViewModel with no constructor arguments, ignoring
 * both the scope and the definition parameters.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.main.SettingMainViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object MainSettingFactory : (Scope, DefinitionParameters) -> SettingMainViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SettingMainViewModel {
        return SettingMainViewModel()
    }
}
