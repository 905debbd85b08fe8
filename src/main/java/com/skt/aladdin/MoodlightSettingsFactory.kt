/*
 * Provides ResetAlarmsUseCase as an AllAlarmsDeleter over a LightSettingsRepository resolved from
 * the Koin scope; ComponentBundleFactory resolves this use case by type and passes it to
 * MoodLightViewModel2 as the third argument.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.moodlight.usecase.ResetAlarmsUseCase
import com.skt.aladdin.ui.services.moodlight.data.remote.LightSettingsRepository
import com.skt.aladdin.ui.services.moodlight.data.usecase.AllAlarmsDeleter
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object MoodlightSettingsFactory : (Scope, DefinitionParameters) -> ResetAlarmsUseCase {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ResetAlarmsUseCase {
        val repository = scope.get<LightSettingsRepository>(LightSettingsRepository::class, null, null)
        return AllAlarmsDeleter(repository)
    }
}
