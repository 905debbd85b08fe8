package com.skt.aladdin

import com.skt.aladdin.ui.services.history.dictionary.DictionaryHistoryViewModel
import com.skt.aladdin.ui.services.history.dictionary.network.DictionaryHistoryApi

internal object DictionaryHistoryFactory : (n.b.c.l.a, n.b.c.i.a) -> DictionaryHistoryViewModel {

    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): DictionaryHistoryViewModel {
        // The API is constructed here on every call instead of being taken from scope.
        val dictionaryApi = DictionaryHistoryApi()
        return DictionaryHistoryViewModel(dictionaryApi)
    }
}
