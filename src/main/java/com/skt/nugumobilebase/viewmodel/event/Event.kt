/*
 * Wraps one value so it is consumed at most once: the first read returns it and marks it handled.
 */
package com.skt.nugumobilebase.viewmodel.event

/**
 * Used as a wrapper for data that is exposed via a LiveData that represents an event.
 */
open class Event<out T>(private val content: T?) {

    /**
     * Shared by every observer: only the first read returns content, later reads return null.
     */
    private var handled = false

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled() : T? {
        return if (handled) {
            null
        } else {
            handled = true
            // A null content still counts as handled, so callers cannot tell it from an already
            // used event.
            content
        }
    }
}
