/*
 * Publishes the phone's ringer mode on ringerModeSubject. start seeds the subject with the current
 * AudioManager ringer mode, then forwards every ringer-mode-changed broadcast. start is ignored
 * while already started; stop disposes the receiver and allows a fresh start, which seeds the
 * current mode again.
 */
package com.skt.nugumobilecall.call.audio

import android.content.IntentFilter
import android.media.AudioManager
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.ui2.broadcastReceiver
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicBoolean
import org.jetbrains.anko.audioManager

internal object RingerModeMonitor {
    val ringerModeSubject = BehaviorSubject.create<Int>()
    private val started = AtomicBoolean()
    private val disposables = CompositeDisposable()

    fun start() {
        if (started.getAndSet(true)) return

        ringerModeSubject.onNext(ForegroundAwareApplication.instance.audioManager.ringerMode)

        val filter = IntentFilter()
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION)
        ForegroundAwareApplication.instance.broadcastReceiver(filter)
            .doOnNext {
                // A broadcast without the extra yields 0, which is published like any other mode.
                val ringerMode = it.getIntExtra(AudioManager.EXTRA_RINGER_MODE, 0)
                NuguLogger.debug("ringer mode changed: $ringerMode")
                ringerModeSubject.onNext(ringerMode)
            }
            .subscribeBy(onError = NuguLogger::reportError)
            .addTo(disposables)
    }

    fun stop() {
        disposables.clear()
        started.set(false)
    }
}
