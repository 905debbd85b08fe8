package com.skt.aladdin

import com.skt.aladdin.ui.ticket.common.network.TicketApiService
import com.skt.aladdin.ui.ticket.ticketlist.TicketListViewModel

internal object TicketListViewModelFactory :
    Function2<n.b.c.l.a, n.b.c.i.a, TicketListViewModel> {
    /**
     * TicketApiService comes from scopeReceiver by class rather than being constructed on each
     * call.
     */
    override fun invoke(scopeReceiver: n.b.c.l.a, parameters: n.b.c.i.a): TicketListViewModel =
        TicketListViewModel(scopeReceiver.e(TicketApiService::class, null, null))
}
