/*
 * setEvent updates at once on the main thread; postEvent posts from any thread.
 */
package com.skt.nugumobilebase.viewmodel.event

class EventSubject<T> : EventLiveData<T>() {

    fun setEvent(value: T?) {
        liveData.value = Event(value)
    }

    fun postEvent(value: T?) {
        liveData.postValue(Event(value))
    }
}
