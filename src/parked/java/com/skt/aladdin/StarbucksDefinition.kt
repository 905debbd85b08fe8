package com.skt.aladdin

import com.skt.aladdin.ui.services.common.network.ServiceCommonRepository
import com.skt.aladdin.ui.services.starbucks.StarbucksViewModel
import kotlin.jvm.functions.Function2

object StarbucksDefinition : Function2<n.b.c.l.a, n.b.c.i.a, StarbucksViewModel> {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): StarbucksViewModel {
        // Uses the same ServiceCommonRepository lookup as CalendarDefinition; parameters are not
        // read.
        return StarbucksViewModel(scope.e(ServiceCommonRepository::class, null,null))
    }
}
