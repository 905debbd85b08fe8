package com.skt.aladdin

import com.skt.aladdin.ui.moodlight.usecase.ResetSettingsUseCase
import com.skt.aladdin.ui.services.moodlight.data.remote.LightSettingsRepository
import com.skt.aladdin.ui.services.moodlight.data.usecase.AlarmsResetter

internal object MoodlightDataFactory : (n.b.c.l.a, n.b.c.i.a) -> ResetSettingsUseCase {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): ResetSettingsUseCase {
        val repository = scope.e<LightSettingsRepository>(LightSettingsRepository::class, null, null)
        // The ResetSettingsUseCase handed out is an AlarmsResetter wrapping the
        // LightSettingsRepository taken from scope.
        return AlarmsResetter(repository)
    }

}
