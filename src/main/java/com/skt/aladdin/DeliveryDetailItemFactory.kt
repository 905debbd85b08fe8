/*
 * Koin definition function that builds a DeliveryDetailAdapter from the first definition
 * parameter, so whoever resolves it must pass that value.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.delivery.detail.adapter.DeliveryDetailAdapter
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object DeliveryDetailItemFactory :
    Function2<Scope, DefinitionParameters, DeliveryDetailAdapter> {
    override fun invoke(scopeReceiver: Scope, parameters: DefinitionParameters): DeliveryDetailAdapter =
        DeliveryDetailAdapter(parameters.component1())
}
