/*
 * Builds an AudioBookAdapter bound to the ViewModelHolder of an AudiobookViewModel, which the
 * caller must supply as the first definition parameter; no dependency comes from the scope.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.audiobook.AudiobookViewModel
import com.skt.aladdin.ui.audiobook.pager.AudioBookAdapter
import com.skt.nugumobilebase.viewmodel.ViewModelHolder
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object NugumobileItemFactory : (Scope, DefinitionParameters) -> AudioBookAdapter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AudioBookAdapter {
        // first definition parameter
        val owner: ViewModelHolder<AudiobookViewModel> = parameters.component1()
        return AudioBookAdapter(owner)
    }

}
