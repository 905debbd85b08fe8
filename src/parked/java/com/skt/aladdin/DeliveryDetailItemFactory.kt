package com.skt.aladdin

import com.skt.aladdin.ui.setting.delivery.detail.adapter.DeliveryDetailAdapter

internal object DeliveryDetailItemFactory :
    Function2<n.b.c.l.a, n.b.c.i.a, DeliveryDetailAdapter> {
    /**
     * Each invoke builds a DeliveryDetailAdapter whose only argument comes from parameters.
     */
    override fun invoke(scopeReceiver: n.b.c.l.a, parameters: n.b.c.i.a): DeliveryDetailAdapter =
        DeliveryDetailAdapter(parameters.a())
}
