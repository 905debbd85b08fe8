package com.skt.aladdin

import com.skt.aladdin.ui.services.food.domino.list.DominoMyMenuSection
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import kotlin.jvm.functions.Function2

object DominoStoreDefinition : Function2<n.b.c.l.a, n.b.c.i.a, DominoMyMenuSection> {

    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): DominoMyMenuSection {
        // DominoMyMenuSection gets the ViewModelHolder from parameters; scope goes unused here.
        return DominoMyMenuSection(parameters.a<ViewModelHolder>())
    }
}
