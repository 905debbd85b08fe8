/*
 * Koin definition wiring the encyclopedia view model to a newly constructed encyclopedia history
 * API. Nothing is read from the scope or the parameters.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.history.encyclopedia.EncyclopediaViewModel
import com.skt.aladdin.ui.services.history.encyclopedia.network.EncyclopediaHistoryApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object EncyclopediaDefinition : Function2<Scope, DefinitionParameters, EncyclopediaViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EncyclopediaViewModel {
        return EncyclopediaViewModel(EncyclopediaHistoryApi())
    }
}
