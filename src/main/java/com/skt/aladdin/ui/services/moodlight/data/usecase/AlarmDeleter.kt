/*
 * Applies a brightness value to a device by delegating to LightSettingsRepository and returning
 * that call's Completable.
 */
package com.skt.aladdin.ui.services.moodlight.data.usecase

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.moodlight.usecase.BrightnessUseCase
import com.skt.aladdin.ui.services.moodlight.data.remote.LightSettingsRepository
import io.reactivex.Completable

class AlarmDeleter(private val repository: LightSettingsRepository) : BrightnessUseCase {
    override fun setBrightness(device: UserDevice, brightness: Long): Completable {
        // Exactly 0L is sent as turnOff rather than changeBrightness(0); any other value, for
        // example 40, goes to changeBrightness unchanged.
        if (brightness == 0L) return repository.turnOff(device)
        return repository.changeBrightness(device, brightness)
    }
}
