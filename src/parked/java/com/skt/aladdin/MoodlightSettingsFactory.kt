package com.skt.aladdin

import com.skt.aladdin.ui.moodlight.usecase.ResetAlarmsUseCase
import com.skt.aladdin.ui.services.moodlight.data.remote.LightSettingsRepository
import com.skt.aladdin.ui.services.moodlight.data.usecase.AllAlarmsDeleter

internal object MoodlightSettingsFactory : (n.b.c.l.a, n.b.c.i.a) -> ResetAlarmsUseCase {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): ResetAlarmsUseCase {
        val repository = scope.e<LightSettingsRepository>(LightSettingsRepository::class, null, null)
        // ResetAlarmsUseCase is served by AllAlarmsDeleter over the same LightSettingsRepository
        // type the other moodlight use cases take.
        return AllAlarmsDeleter(repository)
    }
}
