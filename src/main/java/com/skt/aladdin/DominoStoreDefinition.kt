/*
 * Koin definition building a Domino my-menu section from the first definition parameter, typed by
 * the section's constructor, so callers must pass at least one parameter.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.food.domino.list.DominoMyMenuSection
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object DominoStoreDefinition : Function2<Scope, DefinitionParameters, DominoMyMenuSection> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): DominoMyMenuSection {
        return DominoMyMenuSection(parameters.component1())
    }
}
