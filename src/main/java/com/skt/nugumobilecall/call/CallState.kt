/*
 * Holds in-call state for the whole process. The speaker and mic flags start true and replay their
 * latest value. Devices reach only current subscribers. reset restores both flags to true and
 * leaves callId and timestamp as they are.
 */
package com.skt.nugumobilecall.call

import com.skt.nugumobilecall.device.domain.model.Device
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

internal object CallState {

    val speakerOnSubject = BehaviorSubject.createDefault<Boolean>(true)
    val micOnSubject = BehaviorSubject.createDefault<Boolean>(true)

    val deviceSubject = PublishSubject.create<Device>()

    var callId: String? = null
    var timestamp: Long = 0

    fun reset() {
        micOnSubject.onNext(true)
        speakerOnSubject.onNext(true)
    }
}
