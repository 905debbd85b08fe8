/*
 * Koin definition function that builds EventPageViewModel on a newly constructed EventPageApi,
 * with the scope and parameters accepted only to match the Function2 signature.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.event.EventPageViewModel
import com.skt.aladdin.ui.event.network.EventPageApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object EventViewModelFactory :
    Function2<Scope, DefinitionParameters, EventPageViewModel> {
    override fun invoke(
        scopeReceiver: Scope,
        parameters: DefinitionParameters
    ): EventPageViewModel {
        return EventPageViewModel(EventPageApi())
    }
}
