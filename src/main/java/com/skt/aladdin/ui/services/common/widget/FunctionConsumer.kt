/*
 * Adapts a Kotlin lambda to an RxJava Consumer and ignores the lambda's return value.
 */
package com.skt.aladdin.ui.services.common.widget

import io.reactivex.functions.Consumer

private class FunctionConsumer<T>(private val callback: (T?) -> Any?) : Consumer<T> {

    override fun accept(t: T?) {
        callback(t)
    }
}
