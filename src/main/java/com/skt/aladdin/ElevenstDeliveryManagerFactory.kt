/*
 * Koin definition function that builds DeliveryAddressViewModel from an ElevenstViewModel resolved
 * in the same scope plus a newly constructed DeliveryApiService.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.delivery.address.DeliveryAddressViewModel
import com.skt.aladdin.ui.services.elevenst.ElevenstViewModel
import com.skt.aladdin.ui.setting.delivery.common.network.DeliveryApiService
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object ElevenstDeliveryManagerFactory :
    Function2<Scope, DefinitionParameters, DeliveryAddressViewModel> {
    /**
     * The scope lookup passes no qualifier or parameters, so an unqualified ElevenstViewModel
     * definition must be reachable from this scope for resolution to succeed.
     */
    override fun invoke(scopeReceiver: Scope, parameters: DefinitionParameters): DeliveryAddressViewModel =
        DeliveryAddressViewModel(scopeReceiver.get(ElevenstViewModel::class, null, null), DeliveryApiService())
}
