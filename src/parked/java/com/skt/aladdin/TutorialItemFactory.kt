package com.skt.aladdin

import com.skt.aladdin.ui.deviceconnection.ui.tutorial.adapter.MusicServiceAdapter

/**
 * Builds the tutorial package's MusicServiceAdapter, not the defaultservice class of the same
 * name.
 */
internal object TutorialItemFactory :
    Function2<n.b.c.l.a, n.b.c.i.a, MusicServiceAdapter> {
    override fun invoke(scopeReceiver: n.b.c.l.a, parameters: n.b.c.i.a): MusicServiceAdapter =
        MusicServiceAdapter(parameters.a())
}
