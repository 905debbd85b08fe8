package com.skt.aladdin

import com.skt.aladdin.ui.moodlight.usecase.BrightnessUseCase
import com.skt.aladdin.ui.services.moodlight.data.remote.LightSettingsRepository
import com.skt.aladdin.ui.services.moodlight.data.usecase.AlarmDeleter

internal object MoodlightCacheFactory : (n.b.c.l.a, n.b.c.i.a) -> BrightnessUseCase {

    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): BrightnessUseCase {
        val localRepository = scope.e<LightSettingsRepository>(LightSettingsRepository::class, null, null)
        // The BrightnessUseCase returned here is an AlarmDeleter over the scope's
        // LightSettingsRepository; callers see only the interface.
        return AlarmDeleter(localRepository)
    }

}
