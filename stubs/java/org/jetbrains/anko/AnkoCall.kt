// Stand-in for the members of Anko (org.jetbrains.anko, no longer served by a registry) that the call feature calls:
// the system-service properties and the view properties/builders its screens use.
package org.jetbrains.anko

import android.app.AlarmManager
import android.content.Context
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.PowerManager
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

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

private fun noGetter(): Nothing = throw UnsupportedOperationException("Property does not have a getter")

var TextView.textResource: Int
    get() = noGetter()
    set(value) = setText(value)
var ImageView.imageResource: Int
    get() = noGetter()
    set(value) = setImageResource(value)
var View.horizontalPadding: Int
    get() = noGetter()
    set(value) = setPadding(value, paddingTop, value, paddingBottom)

/**
 * The text is set before init runs, so a text set inside init wins; Anko sets it after init, so
 * there the argument wins.
 */
fun ViewManager.textView(text: CharSequence?, init: TextView.() -> Unit = {}): TextView =
    ankoView(TextView((this as android.view.ViewGroup).context).apply { setText(text) }, init)

fun ViewManager.imageButton(init: ImageButton.() -> Unit = {}): ImageButton =
    ankoView(ImageButton((this as android.view.ViewGroup).context), init)
