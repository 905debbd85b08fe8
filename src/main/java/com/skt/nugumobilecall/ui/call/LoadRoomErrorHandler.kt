/*
 * Function-typed error callback that posts each throwable it receives as an event on the supplied
 * error subject.
 */
package com.skt.nugumobilecall.ui.call

import com.skt.nugumobilebase.viewmodel.event.EventSubject

class LoadRoomErrorHandler(private val errorSubject: EventSubject<Throwable>) :
    (Throwable) -> Unit {
    private fun onError(error: Throwable) {
        errorSubject.postEvent(error)
    }

    override fun invoke(error: Throwable) = onError(error)
}
