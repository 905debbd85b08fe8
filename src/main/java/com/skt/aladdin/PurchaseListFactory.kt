/*
 * Builds a TicketPurchaseListViewModel for Koin, injecting a TicketApiService resolved from the
 * container. TicketServicesFactory resolves the same type the same way.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.ticket.common.network.TicketApiService
import com.skt.aladdin.ui.ticket.purchaselist.TicketPurchaseListViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * [TicketPurchaseListViewModel] Injection을 위한 factory
 */
internal object PurchaseListFactory : Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") DefinitionParameters, TicketPurchaseListViewModel> {

    override fun invoke(viewModel: Scope, it: DefinitionParameters): TicketPurchaseListViewModel {
        // Resolved by class with no qualifier or parameters, so a TicketApiService definition must
        // be registered and reachable from this scope.
        val apiService = viewModel.get<TicketApiService>(TicketApiService::class, null, null)

        return TicketPurchaseListViewModel(apiService)
    }

}
