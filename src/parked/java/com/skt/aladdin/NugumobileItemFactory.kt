package com.skt.aladdin

import com.skt.aladdin.ui.audiobook.pager.AudioBookAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder

internal object NugumobileItemFactory : (n.b.c.l.a, n.b.c.i.a) -> AudioBookAdapter {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): AudioBookAdapter {
        // first definition parameter
        val owner = parameters.a<ViewModelHolder>()
        return AudioBookAdapter(owner)
    }

}
