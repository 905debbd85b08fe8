/*
 * Koin definition building a recipe history adapter from the first definition parameter, typed by
 * the adapter's constructor, so callers must pass at least one parameter.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.history.recipe.adapter.RecipeHistoryAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object RecipeEntryDefinition : Function2<Scope, DefinitionParameters, RecipeHistoryAdapter> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RecipeHistoryAdapter {
        return RecipeHistoryAdapter(parameters.component1())
    }
}
