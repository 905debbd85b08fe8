/*
 * Koin definition that builds the event list adapter from the first definition parameter supplied
 * when the adapter is requested.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.event.adapter.EventListAdapter
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * 이벤트 Adapter
 */
internal object EventItemFactory : (Scope, DefinitionParameters) -> EventListAdapter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EventListAdapter {
        return EventListAdapter(parameters.component1())
    }
}
