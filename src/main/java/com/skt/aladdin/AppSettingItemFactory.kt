/*
 * Koin definition that builds an AppMenuPresenter from the first value the caller passes as a
 * definition parameter when the dependency is resolved.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.app.adapter.AppMenuPresenter
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object AppSettingItemFactory : (Scope, DefinitionParameters) -> AppMenuPresenter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AppMenuPresenter {
        return AppMenuPresenter(parameters.component1())
    }
}
