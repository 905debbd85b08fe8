/*
 * Provides ResetSettingsUseCase as an AlarmsResetter built on a LightSettingsRepository resolved
 * from the Koin scope; ComponentBundleFactory looks this use case up by type and passes it as
 * MoodLightViewModel2's second argument.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.moodlight.usecase.ResetSettingsUseCase
import com.skt.aladdin.ui.services.moodlight.data.remote.LightSettingsRepository
import com.skt.aladdin.ui.services.moodlight.data.usecase.AlarmsResetter
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object MoodlightDataFactory : (Scope, DefinitionParameters) -> ResetSettingsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ResetSettingsUseCase {
        val repository = scope.get<LightSettingsRepository>(LightSettingsRepository::class, null, null)
        return AlarmsResetter(repository)
    }

}
