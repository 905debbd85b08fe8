/*
 * Holds one-shot signals for the call home screen. Each private EventSubject is exposed only
 * through a read-only EventLiveData view, and each emit method posts Unit into its own subject.
 * Events carry no payload, so observers tell them apart only by which stream fires.
 */
package com.skt.nugumobilecall.ui.home

import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject

internal class CallHomeEvents : BaseViewModel() {
    /**
     * The subject and the public property are the same object, but typing the property as
     * EventLiveData means outside code can observe it and cannot post to it.
     */
    private val finishSubject = EventSubject<Unit>()
    val finish: EventLiveData<Unit> = finishSubject

    private val showPopupSubject = EventSubject<Unit>()
    val showPopup: EventLiveData<Unit> = showPopupSubject

    private val reminderSubject = EventSubject<Unit>()
    val reminder: EventLiveData<Unit> = reminderSubject

    private val confirmSubject = EventSubject<Unit>()
    val confirm: EventLiveData<Unit> = confirmSubject

    private val batteryOptimizationSubject = EventSubject<Unit>()
    val batteryOptimization: EventLiveData<Unit> = batteryOptimizationSubject

    private val dismissSubject = EventSubject<Unit>()
    val dismiss: EventLiveData<Unit> = dismissSubject

    private val retrySubject = EventSubject<Unit>()
    val retry: EventLiveData<Unit> = retrySubject

    fun emitFinish() {
        finishSubject.postEvent(Unit)
    }

    fun emitReminder() {
        reminderSubject.postEvent(Unit)
    }

    fun emitConfirm() {
        confirmSubject.postEvent(Unit)
    }

    fun emitShowPopup() {
        showPopupSubject.postEvent(Unit)
    }

    fun emitBatteryOptimization() {
        batteryOptimizationSubject.postEvent(Unit)
    }

    fun emitDismiss() {
        dismissSubject.postEvent(Unit)
    }

    fun emitRetry() {
        retrySubject.postEvent(Unit)
    }
}
