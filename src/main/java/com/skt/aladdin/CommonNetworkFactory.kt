/*
 * Provides a ServiceCommonRepository built with no arguments; the alarm and Bugs factories resolve
 * this type from the scope by class.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.common.network.ServiceCommonRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object CommonNetworkFactory : (Scope, DefinitionParameters) -> ServiceCommonRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ServiceCommonRepository {
        return ServiceCommonRepository()
    }
}
