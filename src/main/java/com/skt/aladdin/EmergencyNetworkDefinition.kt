/*
 * Koin definition that constructs an emergency notification repository with no arguments, the
 * dependency that EmergencyDefinition requests from the scope.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.emergency.network.EmergencyNotificationRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object EmergencyNetworkDefinition : Function2<Scope, DefinitionParameters, EmergencyNotificationRepository> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): EmergencyNotificationRepository {
        return EmergencyNotificationRepository()
    }
}
