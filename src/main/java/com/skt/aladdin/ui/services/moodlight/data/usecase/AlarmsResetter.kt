/*
 * Resets a device's settings by delegating to LightSettingsRepository.applySettings with only the
 * device, and returns its Completable unchanged.
 */
package com.skt.aladdin.ui.services.moodlight.data.usecase

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.moodlight.usecase.ResetSettingsUseCase
import com.skt.aladdin.ui.services.moodlight.data.remote.LightSettingsRepository
import io.reactivex.Completable

class AlarmsResetter(private val repository: LightSettingsRepository) : ResetSettingsUseCase {
    override fun reset(device: UserDevice): Completable {
        return repository.applySettings(device)
    }
}
