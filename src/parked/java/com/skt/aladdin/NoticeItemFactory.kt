package com.skt.aladdin

import com.skt.aladdin.ui.notice.adapter.NoticeListAdapter

internal object NoticeItemFactory :
    Function2<n.b.c.l.a, n.b.c.i.a, NoticeListAdapter> {
    /**
     * Each invoke builds a NoticeListAdapter whose only argument comes from parameters.
     */
    override fun invoke(scopeReceiver: n.b.c.l.a, parameters: n.b.c.i.a): NoticeListAdapter =
        NoticeListAdapter(parameters.a())
}
