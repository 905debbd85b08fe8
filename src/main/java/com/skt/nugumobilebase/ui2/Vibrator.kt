package com.skt.nugumobilebase.ui2

import android.annotation.SuppressLint
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Vibrate the device infinitely
 *
 * @param timings an array of longs of times for which to turn the vibrator on or off.
 */
@SuppressLint("NewApi")
internal fun Vibrator.infiniteVibrate(timings: LongArray) {
    // Repeat index 0 loops the whole waveform from the start until the vibration is cancelled.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrate(VibrationEffect.createWaveform(timings, 0))
    } else {
        vibrate(timings, 0)
    }
}
