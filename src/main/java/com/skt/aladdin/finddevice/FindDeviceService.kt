/*
 * Makes the phone ring and vibrate so it can be found, then stops on its own or on request. A
 * start intent saves the current music volume and raises it to maximum. It then loops a bundled
 * alarm on a MediaPlayer and starts vibration, with a 60-second timer that silences both. On
 * Android P and later it also goes foreground with a notification while the app is in the
 * background. A finish intent, sent by the notification's action, ends the service. onDestroy then
 * disposes the timers and stops sound and vibration, restoring the saved volume once.
 */
package com.skt.aladdin.finddevice

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Binder
import android.os.Build
import android.os.Vibrator
import androidx.core.content.ContextCompat
import com.skt.aladdin.NuguApplication
import com.skt.aladdin.R
import com.skt.aladdin.ui.finddevice.findDeviceDialogIntent
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.helper.NotificationHelper
import com.skt.nugumobilebase.tracking.CrashlyticsLogger
import com.skt.nugumobilebase.ui2.setColor
import com.skt.nugumobilebase.ui2.isDarkMode
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.infiniteVibrate
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.audioManager
import java.util.concurrent.TimeUnit

class FindDeviceService : Service() {
    /**
     * Null means no volume is waiting to be restored, so repeated starts keep the value saved by
     * the first one.
     */
    private var originalVolume: Int? = null
    private var mediaPlayer: MediaPlayer? = null
    private val disposables = CompositeDisposable()

    override fun onCreate() {
        super.onCreate()
        NuguLogger.debug()

        CrashlyticsLogger.logAction("Start Find Device service")
    }

    override fun onDestroy() {
        super.onDestroy()

        NuguLogger.debug()
        CrashlyticsLogger.logAction("End Find Device service")

        // Disposed first so a pending 60-second timer does not run its stop after teardown.
        disposables.dispose()

        stopAlarmSound()
        cancelVibration()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {

        NuguLogger.debug(intent)
        when (intent?.action) {
            "action_find_device_service_start" -> {
                startFindDevice()
                // If the process is killed, the system delivers the start intent again, so the
                // alarm restarts.
                return START_REDELIVER_INTENT
            }
            "action_find_device_service_finish" -> {
                // Drops the notification with the foreground state; stopSelf leads to onDestroy,
                // which does the real stop of sound and vibration.
                stopForeground(true)

                stopSelf()
            }
        }
        // Finish, null or unknown actions are not restarted by the system.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): Binder? = null

    private fun startFindDevice() {
        // The notification is shown only on P and later and only while the app is in the
        // background; otherwise the alarm runs without foreground state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && NuguApplication.getInstance().isInBackground()) {
            showFindDeviceNotification()
        }
        startAlarmSound()
        startVibration()
        // Each start adds its own timer; it silences the alarm but leaves the service running
        // until a finish intent arrives.
        Single.timer(60, TimeUnit.SECONDS)
            .doOnSuccess(Consumer {
                stopAlarmSound()
                cancelVibration()
            })
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(disposables)
    }

    private fun showFindDeviceNotification() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return
        }
        val (title, content) = getString(R.string.find_device) to R.string.find_device_start
        val intent =
            PendingIntent.getActivity(this, 0, findDeviceDialogIntent(), PendingIntent.FLAG_UPDATE_CURRENT)
        // The tap intent opens the find-device dialog and also serves as the full-screen intent;
        // the confirm action sends the finish intent back to this service.
        val builder = NotificationHelper.buildNotification(
            this,
            NotificationHelper.ChannelType.HeadUpFindDevice,
            contentTitle = title.setColor(
                ContextCompat.getColor(
                    this,
                    isDarkMode().pick(R.color.commonTextWhite, R.color.commonTextBlack)
                )
            ),
            contentText = getString(content).setColor(ContextCompat.getColor(this, R.color.commonTextGrey)),
            pendingIntent = intent
        )
            .addAction(
                android.R.drawable.ic_menu_close_clear_cancel,
                getString(R.string.find_device_notification_action_confirm).setColor(
                    ContextCompat.getColor(
                        this,
                        R.color.commonPrimaryBlue
                    )
                ),
                PendingIntent.getService(
                    this,
                    0,
                    findDeviceServiceFinishIntent(),
                    PendingIntent.FLAG_CANCEL_CURRENT
                )
            )
            .setCategory("call")

        if (ForegroundAwareApplication.instance.isInBackground()) {
            builder.setFullScreenIntent(intent, true)
        }

        // Every call reuses the same id, so a repeated start updates the existing notification.
        startForeground(notificationId, builder.build())
    }

    private fun startAlarmSound() {
        val audioManager = this.audioManager
        // Remember the user's volume so it can be restored when the alarm stops
        if (originalVolume == null) {
            originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        }
        // Volume flag 0 raises the level without showing any system volume UI.
        audioManager.setStreamVolume(
            AudioManager.STREAM_MUSIC,
            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
            0
        )
        // Player setup runs on the io scheduler so that loading the asset and prepare() stay off
        // the main thread. Any earlier player is released first, so a repeated start replaces it
        // instead of leaking it.
        Completable.create { emitter ->
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer()
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .doOnComplete(Action {
                // use closes the asset descriptor after playback has started; looping keeps the
                // sound going until stopAlarmSound.
                assets.openFd("alarm_2_default.mp3").use { mediaAsset ->
                    mediaPlayer?.run {
                        setDataSource(mediaAsset.fileDescriptor, mediaAsset.startOffset, mediaAsset.length)
                        prepare()
                        isLooping = true
                        start()
                    }
                }
            })
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(disposables)
    }

    private fun stopAlarmSound() {
        // stop() can throw IllegalStateException, for example while io setup has not finished; it
        // is logged and release still runs.
        try {
            mediaPlayer?.stop()
        } catch (ex: IllegalStateException) {
            NuguLogger.logException(ex)
        }
        mediaPlayer?.release()
        mediaPlayer = null

        // Cleared after restoring so the next start records a fresh volume.
        originalVolume?.let {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, it, 0)
            originalVolume = null
        }
    }

    private fun startVibration() {
        (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).infiniteVibrate(longArrayOf(500, 1000))
    }

    private fun cancelVibration() {
        (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).cancel()
    }

    companion object {
        /**
         * Derived from the class name, so it stays the same across calls.
         */
        private val notificationId = FindDeviceService::class.java.simpleName.hashCode()
    }
}
