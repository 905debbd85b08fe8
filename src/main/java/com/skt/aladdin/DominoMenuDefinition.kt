/*
 * Koin definition building a Domino menu section from the first definition parameter, typed by the
 * section's constructor, so callers must pass at least one parameter.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.food.domino.list.DominoMenuSection
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object DominoMenuDefinition : Function2<Scope, DefinitionParameters, DominoMenuSection> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DominoMenuSection {
        return DominoMenuSection(parameters.component1())
    }
}
