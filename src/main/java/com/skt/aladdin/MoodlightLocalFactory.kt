/*
 * Provides ModeUseCase as a LightModeUpdater wrapping a LightSettingsRepository resolved from the
 * Koin scope; ComponentBundleFactory resolves ModeUseCase by type and hands it to
 * MoodLightViewModel2 as the fifth argument.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.moodlight.usecase.ModeUseCase
import com.skt.aladdin.ui.services.moodlight.data.remote.LightSettingsRepository
import com.skt.aladdin.ui.services.moodlight.data.usecase.LightModeUpdater
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object MoodlightLocalFactory : (Scope, DefinitionParameters) -> ModeUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ModeUseCase {
        val localRepository = scope.get<LightSettingsRepository>(LightSettingsRepository::class, null, null)
        return LightModeUpdater(localRepository)
    }

}
