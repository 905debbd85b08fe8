/*
 * Koin definition that builds the Domino menu view model around a new Domino repository on each
 * call, ignoring both the scope and the parameters.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.food.domino.DominoMenuViewModel
import com.skt.aladdin.ui.services.food.domino.network.DominoRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object DominoDefinition : Function2<Scope, DefinitionParameters, DominoMenuViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DominoMenuViewModel {
        return DominoMenuViewModel(DominoRepository())
    }
}
