/*
 * Supplies a TicketServicesAdapter to Koin, bound to a caller-passed holder of the view model type
 * that TicketServicesFactory builds.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.ticket.services.TicketServicesViewModel
import com.skt.aladdin.ui.ticket.services.adapter.TicketServicesAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * [TicketServicesAdapter] Injection을 위한 factory
 */
internal object TicketServicesItemFactory : Function2<@ParameterName(name = "\$this\$factory") Scope, @ParameterName(name = "it") DefinitionParameters, TicketServicesAdapter> {

    override fun invoke(factory: Scope, params: DefinitionParameters): TicketServicesAdapter {
        // Pulled from the first definition parameter, so the holder must be passed first when the
        // adapter is requested; nothing here is resolved from the scope.
        val viewModelHolder: ViewModelHolder<TicketServicesViewModel> = params.component1()

        return TicketServicesAdapter(viewModelHolder)
    }

}
