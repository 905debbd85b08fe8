package com.skt.aladdin

import com.skt.aladdin.ui.delivery.address.DeliveryAddressViewModel
import com.skt.aladdin.ui.services.elevenst.ElevenstViewModel
import com.skt.aladdin.ui.setting.delivery.common.network.DeliveryApiService

/**
 * Produces a DeliveryAddressViewModel: ElevenstViewModel is taken from scopeReceiver, while
 * DeliveryApiService is constructed fresh each call.
 */
internal object ElevenstDeliveryManagerFactory :
    Function2<n.b.c.l.a, n.b.c.i.a, DeliveryAddressViewModel> {
    override fun invoke(scopeReceiver: n.b.c.l.a, parameters: n.b.c.i.a): DeliveryAddressViewModel =
        DeliveryAddressViewModel(scopeReceiver.e(ElevenstViewModel::class, null, null), DeliveryApiService())
}
