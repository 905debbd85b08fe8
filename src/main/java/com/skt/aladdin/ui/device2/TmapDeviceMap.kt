/*
 * Two branch tables with the same content, each built by its own call to branches, so writing one
 * does not change the other.
 */
package com.skt.aladdin.ui.device2

import com.skt.nugumobilebase.device.data.DeviceType

/**
 * Branch tables of DeviceAppLauncher, indexed by DeviceType.ordinal: 1 for the T map app's
 * devices, 2 for the T map for JLR app's devices, 0 for every other type.
 */
object TmapDeviceMap {
    /** getOtpSettingIntent: which app's OTP setting page opens. */
    val mapping0: IntArray = branches()

    /** getAppLaunchIntent: which app's store page opens. */
    val mapping1: IntArray = branches()

    /**
     * The Android and iOS types of each app get the same branch number; all other ordinals stay 0.
     */
    private fun branches(): IntArray = IntArray(DeviceType.values().size).also {
        it[DeviceType.TMAP_ANDROID.ordinal] = 1
        it[DeviceType.TMAP_IOS.ordinal] = 1
        it[DeviceType.TMAP_JLR_ANDROID.ordinal] = 2
        it[DeviceType.TMAP_JLR_IOS.ordinal] = 2
    }
}
