/*
 * Contract for resetting a device's alarms, completing without a value.
 */
package com.skt.aladdin.ui.moodlight.usecase

import com.skt.aladdin.model.network.setting.device.UserDevice
import io.reactivex.Completable

interface ResetAlarmsUseCase {

    fun reset(device: UserDevice): Completable
}
