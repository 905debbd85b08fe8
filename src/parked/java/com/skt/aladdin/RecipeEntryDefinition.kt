package com.skt.aladdin

import com.skt.aladdin.ui.services.history.recipe.adapter.RecipeHistoryAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import kotlin.jvm.functions.Function2

object RecipeEntryDefinition : Function2<n.b.c.l.a, n.b.c.i.a, RecipeHistoryAdapter> {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): RecipeHistoryAdapter {
        // The adapter gets the ViewModelHolder taken from parameters; scope is not used here.
        return RecipeHistoryAdapter(parameters.a<ViewModelHolder>())
    }
}
