/*
 * Builds a DictionaryHistoryViewModel around a DictionaryHistoryApi created directly on each call,
 * so no scope lookup is made and each view model holds its own API instance.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.history.dictionary.DictionaryHistoryViewModel
import com.skt.aladdin.ui.services.history.dictionary.network.DictionaryHistoryApi
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object DictionaryHistoryFactory : (Scope, DefinitionParameters) -> DictionaryHistoryViewModel {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): DictionaryHistoryViewModel {
        val dictionaryApi = DictionaryHistoryApi()
        return DictionaryHistoryViewModel(dictionaryApi)
    }
}
