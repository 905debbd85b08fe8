/*
 * Koin definition for the emergency notification view model. Its repository is resolved from the
 * scope rather than built here, and it is the same type that EmergencyNetworkDefinition
 * constructs, so its lifetime follows that registration.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.emergency.EmergencyNotificationViewModel
import com.skt.aladdin.ui.services.emergency.network.EmergencyNotificationRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object EmergencyDefinition : Function2<Scope, DefinitionParameters, EmergencyNotificationViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EmergencyNotificationViewModel {
        return EmergencyNotificationViewModel(scope.get(EmergencyNotificationRepository::class, null,null))
    }

}
