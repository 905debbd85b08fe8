package com.skt.aladdin

import com.skt.aladdin.ui.event.EventPageViewModel
import com.skt.aladdin.ui.event.network.EventPageApi

internal object EventViewModelFactory :
    Function2<n.b.c.l.a, n.b.c.i.a, EventPageViewModel> {
    override fun invoke(
        scopeReceiver: n.b.c.l.a,
        parameters: n.b.c.i.a
    ): EventPageViewModel {
        // Each invoke builds an EventPageViewModel with its own new EventPageApi.
        return EventPageViewModel(EventPageApi())
    }
}
