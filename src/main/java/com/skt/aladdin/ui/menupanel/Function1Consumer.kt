/*
 * Adapts a Kotlin function into an RxJava Consumer by passing each accepted event on.
 */
package com.skt.aladdin.ui.menupanel

import io.reactivex.functions.Consumer

internal class Function1Consumer(private val callback: (Any) -> Unit) : Consumer<Any> {
    override fun accept(event: Any) {
        callback(event)
    }
}
