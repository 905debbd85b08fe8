/*
 * Contract for setting a user device's brightness, reported as a Completable.
 */
package com.skt.aladdin.ui.moodlight.usecase

import com.skt.aladdin.model.network.setting.device.UserDevice
import io.reactivex.Completable

interface BrightnessUseCase {

    fun setBrightness(device: UserDevice, brightness: Long): Completable
}
