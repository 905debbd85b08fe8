/*
 * Koin definition building an encyclopedia adapter from the first definition parameter, typed by
 * the adapter's constructor, so callers must pass at least one parameter.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.history.encyclopedia.adapter.EncyclopediaAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object EncyclopediaEntryDefinition : Function2<Scope, DefinitionParameters, EncyclopediaAdapter>{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EncyclopediaAdapter {
        return EncyclopediaAdapter(parameters.component1())
    }
}
