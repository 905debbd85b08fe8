/*
 * Koin definition for the Starbucks view model, resolving its common service repository from the
 * scope. It resolves the same type that CalendarDefinition resolves.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.common.network.ServiceCommonRepository
import com.skt.aladdin.ui.services.starbucks.StarbucksViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object StarbucksDefinition : Function2<Scope, DefinitionParameters, StarbucksViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StarbucksViewModel {
        return StarbucksViewModel(scope.get(ServiceCommonRepository::class, null,null))
    }
}
