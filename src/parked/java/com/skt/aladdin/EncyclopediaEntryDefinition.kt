package com.skt.aladdin

import com.skt.aladdin.ui.services.history.encyclopedia.adapter.EncyclopediaAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import kotlin.jvm.functions.Function2

object EncyclopediaEntryDefinition : Function2<n.b.c.l.a, n.b.c.i.a, EncyclopediaAdapter>{
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): EncyclopediaAdapter {
        // The adapter gets the ViewModelHolder taken from parameters; scope is not used here.
        return EncyclopediaAdapter(parameters.a<ViewModelHolder>())
    }
}
