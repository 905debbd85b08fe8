/*
 * Holds a process-wide Boolean event for find-device activity; setActive pushes a value into the
 * subject, which is exposed read-only as EventLiveData.
 */
package com.skt.aladdin.finddevice

import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject

object FindDeviceStateHolder {

    private val state = EventSubject<Boolean>()

    val stateObservable: EventLiveData<Boolean> = state

    fun setActive(active: Boolean) {
        state.setEvent(active)
    }
}
