// Stand-in for the members of Anko (org.jetbrains.anko, no longer served by a registry) that the call feature calls:
// the system-service properties.
package org.jetbrains.anko

import android.app.AlarmManager
import android.content.Context
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.PowerManager
import android.telephony.TelephonyManager

val Context.telephonyManager: TelephonyManager
    get() = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
val Context.audioManager: AudioManager
    get() = getSystemService(Context.AUDIO_SERVICE) as AudioManager
val Context.sensorManager: SensorManager
    get() = getSystemService(Context.SENSOR_SERVICE) as SensorManager
val Context.powerManager: PowerManager
    get() = getSystemService(Context.POWER_SERVICE) as PowerManager
val Context.alarmManager: AlarmManager
    get() = getSystemService(Context.ALARM_SERVICE) as AlarmManager
