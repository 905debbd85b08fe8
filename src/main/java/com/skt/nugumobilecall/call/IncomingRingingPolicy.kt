/*
 * Decides whether an incoming call may ring or vibrate, and which usage the ringtone gets, from
 * the audio route, the ringer mode and the Do Not Disturb setting. Each setter stores its input,
 * then recomputes and publishes both flags; late subscribers also receive them. For example, with
 * Bluetooth present, vibrate ringer mode and Do Not Disturb off, ring and vibrate are both true
 * and the usage is media.
 */
package com.skt.nugumobilecall.call

import android.content.ContentResolver
import android.media.AudioManager
import android.provider.Settings
import androidx.media.AudioAttributesCompat
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilecall.call.state.AudioRoute
import io.reactivex.subjects.BehaviorSubject

class IncomingRingingPolicy(
    private val contentResolver: ContentResolver
) {
    /**
     * Starts as NONE, which is not a headset route, until the first device update.
     */
    private var audioRoute = AudioRoute.NONE
        private set
    private var ringerMode = AudioManager.RINGER_MODE_NORMAL
    private val availableDevices = emptySet<AudioRoute>()

    fun updateAvailableDevices(devices: Set<AudioRoute>) {
        // Bluetooth is preferred over a wired headset, the earpiece is the fallback
        audioRoute = when {
            AudioRoute.BLUETOOTH in devices -> AudioRoute.BLUETOOTH
            AudioRoute.WIRED_HEADSET in devices -> AudioRoute.WIRED_HEADSET
            else -> AudioRoute.EARPIECE
        }

        update()
    }

    fun setRingerMode(ringerMode: Int) {
        this.ringerMode = ringerMode
        update()
    }

    /**
     * No initial value, so both flags stay empty until either setter runs.
     */
    val ringAllowed = BehaviorSubject.create<Boolean>()
    val vibrateAllowed = BehaviorSubject.create<Boolean>()
    /**
     * -1 until the first update, then one of the two usages set below.
     */
    var streamType = -1
        private set

    private fun isHeadsetRoute(): Boolean {
        return audioRoute == AudioRoute.BLUETOOTH ||
            audioRoute == AudioRoute.WIRED_HEADSET
    }

    @Suppress("MagicNumber")
    private fun isZenModeOn(): Boolean {
        return try {
            // Any nonzero value counts as on, and a failed read counts as off.
            Settings.Global.getInt(contentResolver, "zen_mode", 0) != 0
        } catch (e: Throwable) {
            NuguLogger.logException(e)
            false
        }
    }

    private fun shouldRing(): Boolean {
        val isZenModeOn = isZenModeOn()

        return if (isZenModeOn) {
            false
        } else if (isHeadsetRoute()) {
            true
        } else {
            ringerMode == AudioManager.RINGER_MODE_NORMAL
        }
    }

    private fun shouldVibrate(): Boolean {
        val isZenModeOn = isZenModeOn()

        return if (isZenModeOn) {
            false
        } else {
            when (ringerMode) {
                AudioManager.RINGER_MODE_SILENT -> false
                AudioManager.RINGER_MODE_VIBRATE -> true
                // In normal mode, vibration follows the system setting, where 1 means on.
                AudioManager.RINGER_MODE_NORMAL -> isVibrateWhenRinging()
                else -> false
            }
        }
    }

    @Suppress("MagicNumber")
    private fun isVibrateWhenRinging(): Boolean {
        return try {
            Settings.System.getInt(contentResolver, "vibrate_when_ringing", 0) == 1
        } catch (e: Throwable) {
            NuguLogger.logException(e)
            false
        }
    }

    private fun update() {
        // The usage is set before the flags are published, so a subscriber reacting to ringAllowed
        // already sees the matching streamType.
        updateStreamType()

        ringAllowed.onNext(shouldRing())
        vibrateAllowed.onNext(shouldVibrate())
    }

    private fun updateStreamType() {
        streamType = if (isHeadsetRoute()) {
            AudioAttributesCompat.USAGE_MEDIA
        } else {
            AudioAttributesCompat.USAGE_NOTIFICATION_RINGTONE
        }
    }
}
