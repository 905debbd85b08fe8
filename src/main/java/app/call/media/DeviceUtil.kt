/*
 * Chooses audio settings by Build.MODEL and passes codec and ring-back choices to the platform
 * audio layer as key=value strings through AudioManager.setParameters. getCodecNumber supplies the
 * leading digit of the codec value that IceObserver builds and hands to setNegoVoiceCodec.
 */
package app.call.media

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.util.Log
import app.call.webrtc.NuguCallManager

internal object DeviceUtil {
    private const val TAG = "NUGUCALL_SDK:2.0.33 NUGUCallDeviceUtil"

    /**
     * Get the Sample Rate per Device model.
     */
    fun getSampleRate(): Int {
        when (Build.MODEL) {
            "BKO-AI700" -> {
                return 16000
            }
            else -> {
                return 48000
            }
        }
    }

    fun getPreferredCodec(): Int {
        when (Build.MODEL) {
            "BKO-AI700" -> {
                return 13
            }
            "BIP-AI100" -> {
                return 13
            }
            "BID-AI100" -> {
                return 13
            }
            else -> {
                return 0
            }
        }
    }

    fun getCodecNumber(name: String): Int {

        // Matching is exact and case-sensitive, and the result is the 1-based position, so "AMR"
        // gives 1 and "opus" gives 4. An unlisted name such as "amr" falls through to 2, the same
        // as "AMR-WB".
        val codecList = arrayOf("AMR", "AMR-WB", "PCMU", "opus", "EVS", "PCMA")
        for (i in 0..5) {
            if (name == codecList[i]) {
                return i + 1
            }
        }
        return 2
    }

    /**
     * Set Nrtc Nego Voice Parameters value.
     */
    fun setNegoVoiceCodec(value: String) {
        // Fetches AudioManager afresh on every call from the application context.
        val audioManager: AudioManager =
            NuguCallManager.requireAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

        Log.d(TAG, "[NRTC] setNrtcNegoVoiceParameters " + "nugucall_codec" + "=" + value)
        audioManager.setParameters("nugucall_codec" + "=" + value)
    }

    /**
     * Set Nrtc RingBackTone Parameters value.
     */
    fun enableRingTone(on: Boolean) {
        val audioManager: AudioManager =
            NuguCallManager.requireAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        Log.d(
            TAG,
            "[NRTC] setNrtcRingBackToneParameters " + "nugucall_ring" + "=" + if (on) "on" else "off"
        )
        // true sends the value on and false sends off, so repeated calls resend the same key.
        audioManager.setParameters(
            "nugucall_ring" + "=" + if (on) "on" else "off"
        )
    }
}
