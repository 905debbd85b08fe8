/*
 * Static checks of call state, network, microphone and roaming, plus a notification that opens the
 * app's settings screen. Every member reads services through ForegroundAwareApplication.instance,
 * so that object must be set before any of them is used. This includes the date-format string,
 * which is loaded when the companion is first touched. The checks keep no state of their own and
 * can be called in any order.
 */
package com.skt.nugumobilecall.util

import android.app.PendingIntent
import android.media.AudioFormat
import android.media.AudioRecord
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.helper.NotificationHelper
import com.skt.nugumobilebase.ui2.isVoLte
import com.skt.nugumobilebase.util.IntentUtils
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilecall.R
import com.skt.nugumobilecall.extension.hasNormalCall
import com.skt.nugumobilecall.extension.hasVoipCall
import org.jetbrains.anko.audioManager
import org.jetbrains.anko.telephonyManager

class CallEnvironment {
    companion object {

        /**
         * Loaded once, on first use of the companion, from a string resource; it is the text of a
         * format pattern, not a formatter.
         */
        val longDateFormat =
            ForegroundAwareApplication.instance.getString(R.string.call_log_long_date)

        /**
         * 일반 통화/VoIP 통화 중인지 여부
         * @return true : 통화 중인 상황
         */
        fun isCallInProgress(): Boolean {
            val app = ForegroundAwareApplication.instance
            // Either source is enough: a VoIP call seen through the audio manager, or a normal
            // call seen through the telephony manager, makes this true.
            return app.audioManager.hasVoipCall() || app.telephonyManager.hasNormalCall()
        }

        /**
         * @return true: VoLTE 상태가 아닌 경우, false: VoLTE 상태인 경우
         */
        fun isSimAvailable(): Boolean {
            return !ForegroundAwareApplication.instance.telephonyManager.isVoLte()
        }

        /**
         * AudioRecord로 녹음을 시작해 MIC 상태를 확인한다.
         *
         * @return true : 녹음 상태로 전환된 경우, 또는 AudioRecord 생성 인자가 유효하지 않은 경우
         *         false : 녹음 상태로 전환되지 않았거나 초기화되지 않은 경우
         */
        fun isMicrophoneAvailable(): Boolean {
            // If the platform rejects these parameters, getMinBufferSize yields a negative error
            // code, and the constructor below then throws IllegalArgumentException, which ends in
            // true.
            val BUFFER_SIZE = AudioRecord.getMinBufferSize(
                44100,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT
            )

            val audioRecord: AudioRecord = try {
                AudioRecord(
                    android.media.MediaRecorder.AudioSource.MIC,
                    44100,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    BUFFER_SIZE
                )
            } catch (e: IllegalArgumentException) {
                NuguLogger.logException(e)
                return true
            }

            return try {
                // An uninitialized recorder makes check throw IllegalStateException, which is
                // caught below as false; finally releases the recorder on every path once it was
                // built.
                check(audioRecord.state == AudioRecord.STATE_INITIALIZED)
                audioRecord.startRecording()
                (audioRecord.recordingState == AudioRecord.RECORDSTATE_RECORDING).apply {
                    audioRecord.stop()
                }
            } catch (e: IllegalStateException) {
                NuguLogger.logException(e)
                false
            } finally {
                audioRecord.release()
            }
        }

        /**
         * 해외(로밍) 망인지에 대한 여부
         * @return true : 해외(로밍) 망, false : 국내 망
         */
        fun isRoaming(): Boolean {
            return ForegroundAwareApplication.instance.telephonyManager.isNetworkRoaming
        }

        /**
         * 로밍 중이면서 설정 값이 켜져 있는지 여부
         */
        fun isRoamingCallBlocked(): Boolean {
            return isRoaming() && DeviceInfo2.isFirstRun()
        }

        fun showBackgroundBlockedNotification() {
            val appContext = ForegroundAwareApplication.instance
            val title = appContext.getString(R.string.background_process_blocked)
            // Uses request code 0 with FLAG_ONE_SHOT: a tap opens the app-details settings screen,
            // and the intent can be sent only once.
            val pendingIntent = PendingIntent.getActivity(
                appContext,
                0,
                IntentUtils.appDetailsSettingsIntent(),
                PendingIntent.FLAG_ONE_SHOT
            )

            NotificationHelper.notifyChannel(
                appContext,
                NotificationHelper.ChannelType.HeadUpCall,
                "",
                title,
                pendingIntent
            )
        }
    }
}
