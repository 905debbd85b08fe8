/*
 * Builds a HomeViewModel from a HomeSettingRepository created directly on each call and a
 * SendCommandUseCase resolved from the scope; AladdinModuleDefinition binds that use case as a
 * factory, so each view model gets its own.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.home.HomeViewModel
import com.skt.aladdin.ui.home.network.HomeSettingRepository
import com.skt.aladdin.ui.textcommand.domain.usecase.SendCommandUseCase
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object HomePresenterFactory : (Scope, DefinitionParameters) -> HomeViewModel {
    override fun invoke(scope: Scope, parametersHolder: DefinitionParameters): HomeViewModel {
        return HomeViewModel(HomeSettingRepository(),
                scope.get<SendCommandUseCase>(SendCommandUseCase::class, null, null))
    }
}
