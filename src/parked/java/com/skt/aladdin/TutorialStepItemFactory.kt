package com.skt.aladdin

import com.skt.aladdin.ui.deviceconnection.ui.tutorial.adapter.MusicTutorialPageAdapter

internal object TutorialStepItemFactory :
    Function2<n.b.c.l.a, n.b.c.i.a, MusicTutorialPageAdapter> {
    /**
     * Each invoke builds a MusicTutorialPageAdapter whose only argument comes from parameters.
     */
    override fun invoke(scopeReceiver: n.b.c.l.a, parameters: n.b.c.i.a): MusicTutorialPageAdapter =
        MusicTutorialPageAdapter(parameters.a())
}
