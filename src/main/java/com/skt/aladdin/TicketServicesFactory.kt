/*
 * Builds a TicketServicesViewModel for Koin, giving it the TicketApiService resolved from the
 * container, the same dependency PurchaseListFactory uses.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.ticket.common.network.TicketApiService
import com.skt.aladdin.ui.ticket.services.TicketServicesViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * [TicketServicesViewModel] Injection을 위한 factory
 */
internal object TicketServicesFactory : Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") DefinitionParameters, TicketServicesViewModel> {

    override fun invoke(factory: Scope, it: DefinitionParameters): TicketServicesViewModel {
        // Looked up by class without a qualifier or parameters; resolution fails if no
        // TicketApiService definition is reachable from this scope.
        val apiService = factory.get<TicketApiService>(TicketApiService::class, null, null)

        return TicketServicesViewModel(apiService)
    }

}
