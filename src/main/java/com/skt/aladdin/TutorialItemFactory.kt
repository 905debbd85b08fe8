/*
 * Koin definition function that builds the tutorial package's MusicServiceAdapter from the first
 * definition parameter. That adapter is a different class from the default-service adapter of the
 * same name.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.deviceconnection.ui.tutorial.adapter.MusicServiceAdapter
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object TutorialItemFactory :
    Function2<Scope, DefinitionParameters, MusicServiceAdapter> {
    override fun invoke(scopeReceiver: Scope, parameters: DefinitionParameters): MusicServiceAdapter =
        MusicServiceAdapter(parameters.component1())
}
