/*
 * Implements the alarm reset use case by turning the device off through
 * LightSettingsRepository.turnOff, the same call AlarmDeleter makes for brightness zero.
 */
package com.skt.aladdin.ui.services.moodlight.data.usecase

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.moodlight.usecase.ResetAlarmsUseCase
import com.skt.aladdin.ui.services.moodlight.data.remote.LightSettingsRepository
import io.reactivex.Completable

class AllAlarmsDeleter(private val repository: LightSettingsRepository) : ResetAlarmsUseCase {
    override fun reset(device: UserDevice): Completable {
        return repository.turnOff(device)
    }
}
