/*
 * Koin definition building a BBQ header holder from the first definition parameter, typed by the
 * holder's constructor, so callers must pass at least one parameter.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.food.bbq.sections.BbqHeaderHolder
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object BbqEntryDefinition : Function2<Scope, DefinitionParameters, BbqHeaderHolder> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BbqHeaderHolder {
        return BbqHeaderHolder(parameters.component1())
    }

}
