package com.skt.aladdin

import com.skt.aladdin.ui.setting.delivery.search.presenter.AddressSearchPresenter

internal object DeliverySearchItemFactory :
    Function2<n.b.c.l.a, n.b.c.i.a, AddressSearchPresenter> {
    /**
     * Each invoke builds an AddressSearchPresenter whose only argument comes from parameters.
     */
    override fun invoke(scopeReceiver: n.b.c.l.a, parameters: n.b.c.i.a): AddressSearchPresenter =
        AddressSearchPresenter(parameters.a())
}
