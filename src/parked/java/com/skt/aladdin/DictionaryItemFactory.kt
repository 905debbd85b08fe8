package com.skt.aladdin

import com.skt.aladdin.ui.services.history.dictionary.adapter.DictionaryAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder

internal object DictionaryItemFactory : (n.b.c.l.a, n.b.c.i.a) -> DictionaryAdapter {

    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): DictionaryAdapter {
        // first definition parameter
        val owner = parameters.a<ViewModelHolder>()
        return DictionaryAdapter(owner)
    }
}
