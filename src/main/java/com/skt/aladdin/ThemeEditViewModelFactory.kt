/*
 * Koin definition function returning a ThemeCropViewModel built with no arguments, so it needs
 * neither the scope nor parameters.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.theme.edit.ThemeCropViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object ThemeEditViewModelFactory : Function2<Scope, DefinitionParameters, ThemeCropViewModel> {
    override fun invoke(scopeReceiver: Scope, parameters: DefinitionParameters): ThemeCropViewModel =
        ThemeCropViewModel()
}
