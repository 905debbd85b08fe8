/*
 * Declares the single setting update operation: each argument is optional, and the result is the
 * response as a String.
 */
package com.skt.aladdin.ui.sources

import com.skt.aladdin.model.network.setting.device.UserDevice
import io.reactivex.Single

interface DeviceStatusUpdater {
    fun updateDeviceStatus(userDevice: UserDevice,
                           isBtOnOff: Boolean?,
                           isMicOnOff: Boolean?,
                           isMoodLightOnOff: Boolean?,
                           volume: Int?,
                           alarmVolume: Int?): Single<String>
}
