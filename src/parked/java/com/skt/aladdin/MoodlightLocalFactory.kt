package com.skt.aladdin

import com.skt.aladdin.ui.moodlight.usecase.ModeUseCase
import com.skt.aladdin.ui.services.moodlight.data.remote.LightSettingsRepository
import com.skt.aladdin.ui.services.moodlight.data.usecase.LightModeUpdater

internal object MoodlightLocalFactory : (n.b.c.l.a, n.b.c.i.a) -> ModeUseCase {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): ModeUseCase {
        val localRepository = scope.e<LightSettingsRepository>(LightSettingsRepository::class, null, null)
        // ModeUseCase is served by LightModeUpdater, given the LightSettingsRepository taken from
        // scope.
        return LightModeUpdater(localRepository)
    }

}
