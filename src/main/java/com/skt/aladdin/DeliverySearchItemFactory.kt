/*
 * Koin definition function that builds an AddressSearchPresenter from the first definition
 * parameter, which the resolving caller must therefore provide.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.delivery.search.presenter.AddressSearchPresenter
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object DeliverySearchItemFactory :
    Function2<Scope, DefinitionParameters, AddressSearchPresenter> {
    override fun invoke(scopeReceiver: Scope, parameters: DefinitionParameters): AddressSearchPresenter =
        AddressSearchPresenter(parameters.component1())
}
