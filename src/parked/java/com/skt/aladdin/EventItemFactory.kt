package com.skt.aladdin

import com.skt.aladdin.ui.event.adapter.EventListAdapter

/**
 * 이벤트 Adapter
 */
internal object EventItemFactory : (n.b.c.l.a, n.b.c.i.a) -> EventListAdapter {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): EventListAdapter {
        // Returns a new EventListAdapter per call; scope is unused.
        return EventListAdapter(parameters.a())
    }
}
