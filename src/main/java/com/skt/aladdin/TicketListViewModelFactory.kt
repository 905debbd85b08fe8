/*
 * Koin definition function that builds TicketListViewModel around a TicketApiService resolved from
 * the scope, so the service comes from whichever definition provides it rather than being created
 * here.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.ticket.common.network.TicketApiService
import com.skt.aladdin.ui.ticket.ticketlist.TicketListViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object TicketListViewModelFactory :
    Function2<Scope, DefinitionParameters, TicketListViewModel> {
    override fun invoke(scopeReceiver: Scope, parameters: DefinitionParameters): TicketListViewModel =
        TicketListViewModel(scopeReceiver.get(TicketApiService::class, null, null))
}
