/*
 * Koin definition function that builds a SettingAppViewModel on a newly constructed
 * SettingAppRepository, ignoring both the scope and any passed parameters.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.app.SettingAppViewModel
import com.skt.aladdin.ui.setting.app.network.SettingAppRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object AppSettingViewModelFactory : Function2<Scope, DefinitionParameters, SettingAppViewModel> {
    override fun invoke(scopeReceiver: Scope, parameters: DefinitionParameters): SettingAppViewModel =
        SettingAppViewModel(SettingAppRepository())
}
