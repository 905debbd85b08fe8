package com.skt.aladdin

import com.skt.aladdin.ui.notice.NoticeViewModel
import com.skt.aladdin.ui.notice.network.NoticeRepository

/**
 * Each invoke builds a NoticeViewModel over its own new NoticeRepository.
 */
internal object NoticeViewModelFactory : Function2<n.b.c.l.a, n.b.c.i.a, NoticeViewModel> {
    override fun invoke(scopeReceiver: n.b.c.l.a, parameters: n.b.c.i.a): NoticeViewModel =
        NoticeViewModel(NoticeRepository())
}
