/*
 * Holds the ringing call's microphone state. MicOnSubject.emit mutes or unmutes the system
 * microphone through AudioManager, then publishes the value, which starts as true. ringingMicOn
 * hides the subject, and each subscriber first gets the latest value.
 */
package com.skt.nugumobilecall.call

import com.skt.nugumobilebase.ForegroundAwareApplication
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.jetbrains.anko.audioManager

/**
 * The microphone of a ringing call: the incoming call screen's mute button says whether it is on, and the
 * microphone (AudioManager) follows.
 */
internal object NuguCallDataManager {
    class MicOnSubject {
        val subject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)

        fun emit(micOn: Boolean) {
            ForegroundAwareApplication.instance.audioManager.isMicrophoneMute = !micOn
            subject.onNext(micOn)
        }
    }

    val micOnSubject = MicOnSubject()

    val ringingMicOn: Observable<Boolean> get() = micOnSubject.subject.hide()
}
