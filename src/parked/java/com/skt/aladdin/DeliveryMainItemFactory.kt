package com.skt.aladdin

import com.skt.aladdin.ui.setting.delivery.main.store.DeliveryStoreListViewModel

internal object DeliveryMainItemFactory :
    Function2<n.b.c.l.a, n.b.c.i.a, DeliveryStoreListViewModel> {
    /**
     * Each invoke builds a DeliveryStoreListViewModel whose only argument comes from parameters.
     */
    override fun invoke(scopeReceiver: n.b.c.l.a, parameters: n.b.c.i.a): DeliveryStoreListViewModel =
        DeliveryStoreListViewModel(parameters.a())
}
