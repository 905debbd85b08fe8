/*
 * Wraps a Kotlin lambda as an RxJava Consumer and passes each accepted value to it unchanged.
 */
package com.skt.aladdin.fcm

import io.reactivex.functions.Consumer

internal class InvokeConsumer(private val function: (t: Any?) -> Unit) :
    Consumer<Any?> {
    override fun accept(value: Any?) {
        function.invoke(value)
    }
}
