/*
 * Koin definition function that builds a MusicTutorialPageAdapter from the caller's first
 * definition parameter, without using the scope.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.deviceconnection.ui.tutorial.adapter.MusicTutorialPageAdapter
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object TutorialStepItemFactory :
    Function2<Scope, DefinitionParameters, MusicTutorialPageAdapter> {
    override fun invoke(scopeReceiver: Scope, parameters: DefinitionParameters): MusicTutorialPageAdapter =
        MusicTutorialPageAdapter(parameters.component1())
}
