/*
 * Function-typed error callback that forwards every throwable it gets as an event on the given
 * error subject.
 */
package com.skt.nugumobilecall.ui.call

import com.skt.nugumobilebase.viewmodel.event.EventSubject

class RefreshRoomErrorHandler(private val errorSubject: EventSubject<Throwable>) :
    (Throwable) -> Unit {
    private fun onError(error: Throwable) {
        errorSubject.postEvent(error)
    }

    override fun invoke(error: Throwable) = onError(error)
}
