package com.skt.aladdin

import com.skt.aladdin.ui.ticket.purchaselist.adapter.PurchaseListAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder

/**
 * [PurchaseListAdapter] Injection을 위한 클래스입니다.
 */
internal object PurchaseListItemFactory : Function2<@ParameterName(name = "\$this\$factory") n.b.c.l.a, @ParameterName(name = "it") n.b.c.i.a, PurchaseListAdapter> {

    /**
     * PurchaseListAdapter is built from the ViewModelHolder obtained from params alone; factory
     * stays unused.
     */
    override fun invoke(factory: n.b.c.l.a, params: n.b.c.i.a): PurchaseListAdapter {
        val viewModelHolder = params.a<ViewModelHolder>()

        return PurchaseListAdapter(viewModelHolder)
    }

}
