package com.skt.aladdin

import com.skt.aladdin.ui.ticket.common.network.TicketApiService
import com.skt.aladdin.ui.ticket.services.TicketServicesViewModel

/**
 * [TicketServicesViewModel] Injection을 위한 factory
 */
internal object TicketServicesFactory : Function2<@ParameterName(name = "\$this\$factory") n.b.c.l.a, @ParameterName(name = "it") n.b.c.i.a, TicketServicesViewModel> {

    /**
     * TicketApiService is requested from factory by class, the same lookup PurchaseListFactory
     * makes for its view model.
     */
    override fun invoke(factory: n.b.c.l.a, it: n.b.c.i.a): TicketServicesViewModel {
        val apiService = factory.e<TicketApiService>(TicketApiService::class, null, null)

        return TicketServicesViewModel(apiService)
    }

}
