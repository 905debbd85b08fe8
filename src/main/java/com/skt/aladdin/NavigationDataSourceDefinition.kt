/*
 * Koin definition producing a new navigation API on every call, the type
 * NavigationRepositoryDefinition requests from the scope.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.navigation.data.source.NavigationApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object NavigationDataSourceDefinition  : Function2<Scope, DefinitionParameters, NavigationApi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NavigationApi {
        return NavigationApi()
    }
}
