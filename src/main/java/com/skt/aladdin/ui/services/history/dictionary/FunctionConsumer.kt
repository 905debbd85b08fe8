/*
 * Wraps a Kotlin lambda as an RxJava Consumer, discarding whatever the lambda returns.
 */
package com.skt.aladdin.ui.services.history.dictionary

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val action: (Any?) -> Any) : Consumer<Any?> {
    override fun accept(value: Any?) {
        action(value)
    }
}
