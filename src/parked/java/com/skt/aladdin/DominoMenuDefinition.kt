package com.skt.aladdin

import com.skt.aladdin.ui.services.food.domino.list.DominoMenuSection
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import kotlin.jvm.functions.Function2

object DominoMenuDefinition : Function2<n.b.c.l.a, n.b.c.i.a, DominoMenuSection> {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): DominoMenuSection {
        // Takes its ViewModelHolder from parameters, like the other Domino section definitions.
        return DominoMenuSection(parameters.a<ViewModelHolder>())
    }
}
