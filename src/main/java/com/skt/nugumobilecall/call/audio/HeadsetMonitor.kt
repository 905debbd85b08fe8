/*
 * Tracks whether a wired headset is plugged in and publishes it as a Boolean stream. start() first
 * pushes the current state read from AudioManager, then listens for headset plug broadcasts and
 * forwards each one to the same subject. stop() drops that listener so a later start() can
 * register again. New subscribers get the latest value, but nothing is emitted until start() runs.
 */
package com.skt.nugumobilecall.call.audio

import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.ui2.broadcastReceiver
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicBoolean
import org.jetbrains.anko.audioManager

/**
 * 유선 헤드셋 연결 상태 갱신시 응답을 받을 수 있는 수신기(Observer)를 등록하고
 * [HeadsetMonitor]의 상태를 관리한다.
 *
 * 서비스 운영 중, [HeadsetMonitor]는 하나의 인스턴스를 유지해야 한다.
 */
object HeadsetMonitor {

    private val disposables = CompositeDisposable()
    private val started = AtomicBoolean(false)

    private val stateSubject: BehaviorSubject<Boolean> =
        BehaviorSubject.create()

    fun getStateObservable(): BehaviorSubject<Boolean> {
        return stateSubject
    }

    private object HeadsetPlugConsumer : Consumer<Intent> {
        override fun accept(intent: Intent) {
            when (intent.action) {
                Intent.ACTION_HEADSET_PLUG -> {
                    // A missing extras bundle yields null, which is not 1, so it counts as
                    // disconnected; a state of 0 also gives false.
                    val connected = intent.extras?.getInt("state") == 1
                    getStateObservable().onNext(connected)
                }
            }
        }
    }

    private fun isWiredHeadsetConnected(): Boolean {
      // On API 23 and up, only devices of type TYPE_WIRED_HEADSET count; older versions fall back
      // to the isWiredHeadsetOn flag.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        return ForegroundAwareApplication.instance.audioManager.getDevices(AudioManager.GET_DEVICES_ALL)
          .any { device -> device.type == AudioDeviceInfo.TYPE_WIRED_HEADSET }
      } else {
        return ForegroundAwareApplication.instance.audioManager.isWiredHeadsetOn
      }
    }

    fun start() {
        // getAndSet turns repeat calls into no-ops until stop() resets the flag, so only one
        // receiver subscription exists at a time.
        if (started.getAndSet(true)) {
            return
        }

        stateSubject.onNext(isWiredHeadsetConnected())

        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_HEADSET_PLUG)
        }

        ForegroundAwareApplication.instance
            .broadcastReceiver(intentFilter).doOnNext(HeadsetPlugConsumer).subscribeBy(onError = NuguLogger::reportError).addTo(disposables)
    }

    fun stop() {
        // clear() disposes the receiver subscription but keeps the container usable, so a later
        // start() can add a new one.
        disposables.clear()
        started.set(false)
    }

}
