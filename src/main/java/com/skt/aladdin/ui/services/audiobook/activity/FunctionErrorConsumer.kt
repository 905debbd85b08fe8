/*
 * Adapts a Kotlin lambda to an RxJava Consumer, used here for error callbacks.
 */
package com.skt.aladdin.ui.services.audiobook.activity

import io.reactivex.functions.Consumer

internal class FunctionErrorConsumer<T>(private val function: ((T) -> Unit)) : Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
