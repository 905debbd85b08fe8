/*
 * Wraps a Kotlin lambda as an RxJava Consumer, and accept simply invokes it.
 */
package com.skt.aladdin.ui.services.routine.create

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {
    override fun accept(t: T) = function.invoke(t)
}
