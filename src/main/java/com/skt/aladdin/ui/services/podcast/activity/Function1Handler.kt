/*
 * Typed RxJava Consumer that passes each value to a Function1 and drops its result.
 */
package com.skt.aladdin.ui.services.podcast.activity

import io.reactivex.functions.Consumer

class Function1Handler<T>(private val function: Function1<T, Any?>) : Consumer<T> {
    override fun accept(t: T) {
        function.invoke(t)
    }
}
