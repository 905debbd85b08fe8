/*
 * Changes a device's color mode by passing the selected DetailItem's value and an optional extra
 * value to LightSettingsRepository.changeColorMode.
 */
package com.skt.aladdin.ui.services.moodlight.data.usecase

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.moodlight.settings.DetailItem
import com.skt.aladdin.ui.moodlight.usecase.ModeUseCase
import com.skt.aladdin.ui.services.moodlight.data.remote.LightSettingsRepository
import io.reactivex.Completable

class LightModeUpdater(
    private val repository: LightSettingsRepository,
) : ModeUseCase {
    override fun execute(device: UserDevice, mode: DetailItem, value: String?): Completable {
        // The extra value may be null and is forwarded as is.
        return repository.changeColorMode(device, mode.value, value)
    }
}
