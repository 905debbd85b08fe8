package com.skt.aladdin

import com.skt.aladdin.ui.services.food.bbq.sections.BbqHeaderHolder
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import kotlin.jvm.functions.Function2

object BbqEntryDefinition : Function2<n.b.c.l.a, n.b.c.i.a, BbqHeaderHolder> {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): BbqHeaderHolder {
        // BbqHeaderHolder is built from the ViewModelHolder in parameters; scope is unused.
        return BbqHeaderHolder(parameters.a<ViewModelHolder>())
    }

}
