/*
 * Exposes a device's light settings as an Observable taken directly from
 * LightSettingsRepository.observeSettings, so callers receive whatever stream of LightSettings the
 * repository emits.
 */
package com.skt.aladdin.ui.services.moodlight.data.usecase

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.moodlight.settings.LightSettings
import com.skt.aladdin.ui.moodlight.usecase.ObserveLightSettingsUseCase
import com.skt.aladdin.ui.services.moodlight.data.remote.LightSettingsRepository
import io.reactivex.Observable

class MoodLightStateFetcher(
        private val repository: LightSettingsRepository,
        ) : ObserveLightSettingsUseCase{
    override fun observe(device: UserDevice): Observable<LightSettings> = repository.observeSettings(device)
}
