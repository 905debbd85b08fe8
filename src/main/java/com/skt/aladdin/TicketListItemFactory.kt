/*
 * Koin definition function that builds a TicketListPresenter from the first definition parameter
 * passed by the resolving caller.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.ticket.ticketlist.presenter.TicketListPresenter
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object TicketListItemFactory :
    Function2<Scope, DefinitionParameters, TicketListPresenter> {
    override fun invoke(scopeReceiver: Scope, parameters: DefinitionParameters): TicketListPresenter =
        TicketListPresenter(parameters.component1())
}
