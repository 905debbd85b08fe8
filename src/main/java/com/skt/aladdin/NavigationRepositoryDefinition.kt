/*
 * Koin definition that builds a navigation repository around a navigation API resolved from the
 * scope. The repository is itself the type NavigationViewModelDefinition resolves.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.navigation.data.source.NavigationApi
import com.skt.aladdin.ui.services.navigation.data.source.NavigationRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object NavigationRepositoryDefinition  : Function2<Scope, DefinitionParameters, NavigationRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NavigationRepository {
        return NavigationRepository(scope.get(NavigationApi::class,null,null))
    }
}
