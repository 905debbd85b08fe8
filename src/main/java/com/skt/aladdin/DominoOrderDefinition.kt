/*
 * Koin definition building a Domino header section from the first definition parameter, typed by
 * the section's constructor, so callers must pass at least one parameter.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.food.domino.list.DominoHeaderSection
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object DominoOrderDefinition : Function2<Scope, DefinitionParameters, DominoHeaderSection> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DominoHeaderSection {
        return DominoHeaderSection(parameters.component1())
    }
}
