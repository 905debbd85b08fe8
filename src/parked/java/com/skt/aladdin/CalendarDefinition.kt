package com.skt.aladdin

import com.skt.aladdin.ui.services.calendar.GoogleCalendarViewModel
import com.skt.aladdin.ui.services.common.network.ServiceCommonRepository
import kotlin.jvm.functions.Function2

object CalendarDefinition : Function2<n.b.c.l.a, n.b.c.i.a, GoogleCalendarViewModel> {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): GoogleCalendarViewModel {
        // ServiceCommonRepository comes from scope; StarbucksDefinition requests the same type the
        // same way.
        return GoogleCalendarViewModel(scope.e(ServiceCommonRepository::class, null, null))
    }
}
