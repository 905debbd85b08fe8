/*
 * Sends WebRTC audio device errors for both recording and playback to the Android log, under the
 * tag shared with NuguCallManager. Each callback writes one error-level line and does nothing
 * else.
 */
package app.call.webrtc

import android.util.Log
import org.webrtc.audio.JavaAudioDeviceModule

class CallManager {
    companion object {
        /**
         * Reads NuguCallManager.TAG each time it is called, so both loggers log under the same
         * tag.
         */
        private fun tag() = NuguCallManager.TAG
    }

    /**
     * The log prefixes say NRTC rather than WebRtc, so search the logs for that text.
     */
    class RecordErrorLogger : JavaAudioDeviceModule.AudioRecordErrorCallback {
        override fun onWebRtcAudioRecordError(errorMessage: String) {
            Log.e(tag(), "onNRTCAudioRecordError: $errorMessage")
        }
        override fun onWebRtcAudioRecordInitError(errorMessage: String) {
            Log.e(tag(), "onNRTCAudioRecordInitError: $errorMessage")
        }
        /**
         * Start errors log the enum code first, then a period, then the message.
         */
        override fun onWebRtcAudioRecordStartError(errorCode: JavaAudioDeviceModule.AudioRecordStartErrorCode, errorMessage: String) {
            Log.e(tag(), "onNRTCAudioRecordStartError: $errorCode. $errorMessage")
        }
    }

    class TrackErrorLogger : JavaAudioDeviceModule.AudioTrackErrorCallback {
        override fun onWebRtcAudioTrackError(errorMessage: String) {
            Log.e(tag(), "onNRTCAudioTrackError: $errorMessage")
        }
        override fun onWebRtcAudioTrackInitError(errorMessage: String) {
            Log.e(tag(), "onNRTCAudioTrackInitError: $errorMessage")
        }
        override fun onWebRtcAudioTrackStartError(errorCode: JavaAudioDeviceModule.AudioTrackStartErrorCode, errorMessage: String) {
            Log.e(tag(), "onNRTCAudioTrackStartError: $errorCode. $errorMessage")
        }
    }

}
