/*
 * Koin definition wiring the recipe history view model to a newly constructed recipe history API,
 * ignoring both the scope and the parameters.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.history.recipe.RecipeHistoryViewModel
import com.skt.aladdin.ui.services.history.recipe.network.RecipeHistoryApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object RecipeDefinition : Function2<Scope, DefinitionParameters, RecipeHistoryViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RecipeHistoryViewModel {
        return RecipeHistoryViewModel(RecipeHistoryApi())
    }
}
