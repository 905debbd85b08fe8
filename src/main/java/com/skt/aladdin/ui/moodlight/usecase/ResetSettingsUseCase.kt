/*
 * Contract for resetting a device's settings, completing without a value.
 */
package com.skt.aladdin.ui.moodlight.usecase

import com.skt.aladdin.model.network.setting.device.UserDevice
import io.reactivex.Completable

interface ResetSettingsUseCase {

    fun reset(device: UserDevice): Completable
}
