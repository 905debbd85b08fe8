/*
 * Provides BrightnessUseCase as an AlarmDeleter wrapping a LightSettingsRepository resolved from
 * the Koin scope; ComponentBundleFactory resolves BrightnessUseCase by type and passes it to
 * MoodLightViewModel2 as the fourth argument.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.moodlight.usecase.BrightnessUseCase
import com.skt.aladdin.ui.services.moodlight.data.remote.LightSettingsRepository
import com.skt.aladdin.ui.services.moodlight.data.usecase.AlarmDeleter
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object MoodlightCacheFactory : (Scope, DefinitionParameters) -> BrightnessUseCase {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): BrightnessUseCase {
        val localRepository = scope.get<LightSettingsRepository>(LightSettingsRepository::class, null, null)
        return AlarmDeleter(localRepository)
    }

}
