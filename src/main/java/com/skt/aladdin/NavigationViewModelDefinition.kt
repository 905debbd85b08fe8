/*
 * Koin definition for the Tmap destination view model, resolving its navigation repository from
 * the scope. That repository in turn resolves a navigation API, so both must be registered.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.navigation.search.TmapDestinationViewModel
import com.skt.aladdin.ui.services.navigation.data.source.NavigationRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object NavigationViewModelDefinition : Function2<Scope, DefinitionParameters, TmapDestinationViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TmapDestinationViewModel {
        return TmapDestinationViewModel(scope.get(NavigationRepository::class, null,null))
    }
}
