/*
 * Wraps a MutableLiveData of Event values so observers receive plain content, while subclasses
 * write to liveData.
 */
package com.skt.nugumobilebase.viewmodel.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class EventLiveData<T> {
    protected val liveData by lazy { MutableLiveData<Event<T>>() }

    fun observe(owner: LifecycleOwner, invoker: (T) -> Unit) {
        liveData.observe(owner, EventObserver(invoker))
    }

    private class EventObserver<T>(
        private val invoker: (T) -> Unit
    ) : Observer<Event<out T>> {
        override fun onChanged(event: Event<out T>) {
            // The invoker runs only when getContentIfNotHandled returns non-null.
            event.getContentIfNotHandled()?.let(invoker)
        }
    }
}
