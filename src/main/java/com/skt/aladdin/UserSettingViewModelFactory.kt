/*
 * Koin definition function that builds a UserMenuPresenter from the first definition parameter the
 * resolving caller supplies.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.user.adapter.UserMenuPresenter
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object UserSettingViewModelFactory :
    Function2<Scope, DefinitionParameters, UserMenuPresenter> {
    override fun invoke(scopeReceiver: Scope, parameters: DefinitionParameters): UserMenuPresenter =
        UserMenuPresenter(parameters.component1())
}
