package com.skt.aladdin

import com.skt.aladdin.ui.ticket.common.network.TicketApiService
import com.skt.aladdin.ui.ticket.purchaselist.TicketPurchaseListViewModel

/**
 * [TicketPurchaseListViewModel] Injection을 위한 factory
 */
internal object PurchaseListFactory : Function2<@ParameterName(name = "\$this\$viewModel") n.b.c.l.a, @ParameterName(name = "it") n.b.c.i.a, TicketPurchaseListViewModel> {

    /**
     * Unlike the FAQ view models, this one does not build its service; TicketApiService is
     * requested from the receiver by class.
     */
    override fun invoke(viewModel: n.b.c.l.a, it: n.b.c.i.a): TicketPurchaseListViewModel {
        val apiService = viewModel.e<TicketApiService>(TicketApiService::class, null, null)

        return TicketPurchaseListViewModel(apiService)
    }

}
