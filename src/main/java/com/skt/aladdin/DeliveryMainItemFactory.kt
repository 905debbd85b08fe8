/*
 * Koin definition function that builds DeliveryStoreListViewModel from the caller's first
 * definition parameter, with nothing constructed or looked up internally.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.delivery.main.store.DeliveryStoreListViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object DeliveryMainItemFactory :
    Function2<Scope, DefinitionParameters, DeliveryStoreListViewModel> {
    override fun invoke(scopeReceiver: Scope, parameters: DefinitionParameters): DeliveryStoreListViewModel =
        DeliveryStoreListViewModel(parameters.component1())
}
