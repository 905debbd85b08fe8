package com.skt.aladdin

import com.skt.aladdin.ui.ticket.services.adapter.TicketServicesAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder

/**
 * [TicketServicesAdapter] Injection을 위한 factory
 */
internal object TicketServicesItemFactory : Function2<@ParameterName(name = "\$this\$factory") n.b.c.l.a, @ParameterName(name = "it") n.b.c.i.a, TicketServicesAdapter> {

    /**
     * factory goes unused; TicketServicesAdapter takes the ViewModelHolder obtained from params as
     * its sole dependency.
     */
    override fun invoke(factory: n.b.c.l.a, params: n.b.c.i.a): TicketServicesAdapter {
        val viewModelHolder = params.a<ViewModelHolder>()

        return TicketServicesAdapter(viewModelHolder)
    }

}
