/*
 * Builds a DictionaryAdapter bound to the ViewModelHolder of a DictionaryHistoryViewModel, which
 * the caller must pass as the first definition parameter when requesting the adapter; nothing is
 * taken from the scope.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.history.dictionary.DictionaryHistoryViewModel
import com.skt.aladdin.ui.services.history.dictionary.adapter.DictionaryAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object DictionaryItemFactory : (Scope, DefinitionParameters) -> DictionaryAdapter {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): DictionaryAdapter {
        // first definition parameter
        val owner: ViewModelHolder<DictionaryHistoryViewModel> = parameters.component1()
        return DictionaryAdapter(owner)
    }
}
