package com.skt.aladdin

import com.skt.aladdin.ui.services.food.domino.DominoMenuViewModel
import com.skt.aladdin.ui.services.food.domino.network.DominoRepository
import kotlin.jvm.functions.Function2

object DominoDefinition : Function2<n.b.c.l.a, n.b.c.i.a, DominoMenuViewModel> {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): DominoMenuViewModel {
        // A new DominoRepository is constructed on each call; scope and parameters go unused.
        return DominoMenuViewModel(DominoRepository())
    }
}
