package com.skt.aladdin

import com.skt.aladdin.ui.ticket.ticketlist.presenter.TicketListPresenter

internal object TicketListItemFactory :
    Function2<n.b.c.l.a, n.b.c.i.a, TicketListPresenter> {
    /**
     * Each invoke builds a TicketListPresenter whose only argument comes from parameters.
     */
    override fun invoke(scopeReceiver: n.b.c.l.a, parameters: n.b.c.i.a): TicketListPresenter =
        TicketListPresenter(parameters.a())
}
