/*
 * Provides a MoodLightRepository built with no arguments, the type that MoodlightCompositeFactory
 * and MoodlightRepositoryFactory resolve from the scope.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.moodlight.network.MoodLightRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object MoodlightNetworkFactory : (Scope, DefinitionParameters) -> MoodLightRepository {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): MoodLightRepository {
        return MoodLightRepository()
    }
}
