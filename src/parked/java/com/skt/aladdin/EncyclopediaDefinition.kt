package com.skt.aladdin

import com.skt.aladdin.ui.services.history.encyclopedia.EncyclopediaViewModel
import com.skt.aladdin.ui.services.history.encyclopedia.network.EncyclopediaHistoryApi
import kotlin.jvm.functions.Function2

object EncyclopediaDefinition : Function2<n.b.c.l.a, n.b.c.i.a, EncyclopediaViewModel> {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): EncyclopediaViewModel {
        // Each call builds its own EncyclopediaHistoryApi; neither scope nor parameters is read
        // here.
        return EncyclopediaViewModel(EncyclopediaHistoryApi())
    }
}
