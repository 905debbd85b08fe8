package com.skt.aladdin

import com.skt.aladdin.ui.setting.defaultservice.adapter.MusicServiceAdapter

/**
 * Uses the defaultservice package's MusicServiceAdapter, not the tutorial class of the same name.
 */
internal object DefaultServiceItemFactory :
    Function2<n.b.c.l.a, n.b.c.i.a, MusicServiceAdapter> {
    override fun invoke(scopeReceiver: n.b.c.l.a, parameters: n.b.c.i.a): MusicServiceAdapter =
        MusicServiceAdapter(parameters.a())
}
