/*
 * Passes every Throwable it receives to the wrapped callback.
 */
package com.skt.aladdin.ui.main

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val callback: (throwable: Throwable)->Unit)
    : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        callback(t)
    }
}
