/*
 * Koin definition function that builds this package's MusicServiceAdapter from the first
 * definition parameter.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.defaultservice.adapter.MusicServiceAdapter
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object DefaultServiceItemFactory :
    Function2<Scope, DefinitionParameters, MusicServiceAdapter> {
    /**
     * The first parameter is read through component1, so whoever resolves this adapter must pass
     * that value.
     */
    override fun invoke(scopeReceiver: Scope, parameters: DefinitionParameters): MusicServiceAdapter =
        MusicServiceAdapter(parameters.component1())
}
