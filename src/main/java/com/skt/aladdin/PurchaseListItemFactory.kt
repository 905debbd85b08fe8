/*
 * Supplies a PurchaseListAdapter to Koin, connected to a caller-passed holder of the view model
 * type that PurchaseListFactory builds.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.ticket.purchaselist.TicketPurchaseListViewModel
import com.skt.aladdin.ui.ticket.purchaselist.adapter.PurchaseListAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * [PurchaseListAdapter] Injection을 위한 클래스입니다.
 */
internal object PurchaseListItemFactory : Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") DefinitionParameters, PurchaseListAdapter> {

    override fun invoke(factory: Scope, params: DefinitionParameters): PurchaseListAdapter {
        // Taken from the first definition parameter slot, so callers must supply the holder when
        // they request the adapter.
        val viewModelHolder: ViewModelHolder<TicketPurchaseListViewModel> = params.component1()

        return PurchaseListAdapter(viewModelHolder)
    }

}
