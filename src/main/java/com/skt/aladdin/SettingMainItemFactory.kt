/*
 * Supplies a MainMenuAdapter to Koin, tied to the SettingMainViewModel holder that the caller
 * passes at injection time.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.main.SettingMainViewModel
import com.skt.aladdin.ui.setting.main.adapter.MainMenuAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * [MainMenuAdapter] Injection을 위한 Factory
 */
internal object SettingMainItemFactory : Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") DefinitionParameters, MainMenuAdapter> {

    override fun invoke(factory: Scope, params: DefinitionParameters): MainMenuAdapter {
        // Reads position 0 of the definition parameters, so the adapter gets the caller's holder
        // rather than an object resolved from the scope.
        val viewModelHolder: ViewModelHolder<SettingMainViewModel> = params.component1()

        return MainMenuAdapter(viewModelHolder)
    }
}
