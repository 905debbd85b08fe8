/*
 * Holds one device's settings as the server sends them, with every field optional, and turns them
 * into values the UI can use. Volume and battery getters map a missing or negative reading to null
 * and missing bounds to 0. The on/off strings become Booleans through isYes, and the battery level
 * also picks a color and an icon resource.
 */
package com.skt.aladdin.model.network.setting.device

import androidx.annotation.Keep
import com.skt.aladdin.R
import com.skt.aladdin.util.isYes

@Keep
data class Device constructor(
    private val batteryAmount: Int? = null,
    val bluetoothOnOff: String? = null,
    private val maxVolumeLevel: Int? = null,
    val micOnOff: String? = null,
    private val minVolumeLevel: Int? = null,
    val moodLightOnOff: String? = null,
    private val volumeLevel: Int? = null,
    val volumeButtonValue: Int? = null,
    // 알람 관련
    private val alarmVolumeLevel: Int? = null,
    private val alarmMinVolumeLevel: Int? = null,
    private val alarmMaxVolumeLevel: Int? = null,
    private val alarmVolumeButtonValue: Int? = null,
    // extra
    private val extra: Extra? = null
) {
    /**
     * A negative or missing level gives null, never the raw number.
     */
    fun getAlarmVolume() = if (alarmVolumeLevel == null || alarmVolumeLevel < 0) {
        null
    } else {
        alarmVolumeLevel
    }

    fun getAlarmMinVolume() = alarmMinVolumeLevel ?: 0

    fun getAlarmMaxVolume() = alarmMaxVolumeLevel ?: 0

    /**
     * Step size defaults to 1 when absent.
     */
    fun getAlarmVolumeAmount() = alarmVolumeButtonValue ?: 1

    fun getVolume() = if (volumeLevel == null || volumeLevel < 0) {
        null
    } else {
        volumeLevel
    }

    fun getVolumeAmount() = volumeButtonValue ?: 1

    fun getBattery() = if (batteryAmount == null || batteryAmount < 0) {
        null
    } else {
        batteryAmount
    }

    fun getBatteryTextColor(): Int {
        // A null level is outside 0..20, so it gets blue; 20 gives red-pink and 21 gives blue.
        return if (batteryAmount in 0..20) {
            R.color.commonAccentRedPink
        } else {
            R.color.commonPrimaryBlue
        }
    }

    /**
     * Null, negative and over-80 levels all fall to the full icon; a level of 50 picks the 60
     * icon.
     */
    fun getBatteryImage() = when (batteryAmount) {
        in 0..20 -> R.drawable.controller_icon_battery_00
        in 21..40 -> R.drawable.controller_icon_battery_40
        in 41..60 -> R.drawable.controller_icon_battery_60
        in 61..80 -> R.drawable.controller_icon_battery_80
        else -> R.drawable.controller_icon_battery_100
    }

    fun getMinVolume() = minVolumeLevel ?: 0

    fun getMaxVolume() = maxVolumeLevel ?: 0

    val isMoodLightOn: Boolean get() = moodLightOnOff.isYes()

    val isMicOn: Boolean get() = micOnOff.isYes()

    val isBluetoothOn: Boolean get() = bluetoothOnOff.isYes()

    /**
     * Shown unless extra sets the flag to false; a missing extra or a null flag gives true.
     */
    fun isShowBatteryLabel() = extra?.batteryAmountLabel ?: true

    @Keep
    data class Extra constructor(
        val batteryAmountLabel: Boolean?
    )

}
