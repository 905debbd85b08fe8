package com.skt.aladdin

import com.skt.aladdin.ui.services.history.recipe.RecipeHistoryViewModel
import com.skt.aladdin.ui.services.history.recipe.network.RecipeHistoryApi
import kotlin.jvm.functions.Function2

object RecipeDefinition : Function2<n.b.c.l.a, n.b.c.i.a, RecipeHistoryViewModel> {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): RecipeHistoryViewModel {
        // Builds a fresh RecipeHistoryApi on every call instead of taking one from scope.
        return RecipeHistoryViewModel(RecipeHistoryApi())
    }
}
