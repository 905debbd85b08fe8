package com.skt.aladdin

import com.skt.aladdin.ui.services.food.domino.list.DominoHeaderSection
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import kotlin.jvm.functions.Function2

object DominoOrderDefinition : Function2<n.b.c.l.a, n.b.c.i.a, DominoHeaderSection> {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): DominoHeaderSection {
        // DominoHeaderSection is built from the ViewModelHolder in parameters; scope is unused.
        return DominoHeaderSection(parameters.a<ViewModelHolder>())
    }
}
