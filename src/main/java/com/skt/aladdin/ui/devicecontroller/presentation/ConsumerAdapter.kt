/*
 * Wraps a lambda as an RxJava Consumer of Any and passes each item through unchanged.
 */
package com.skt.aladdin.ui.devicecontroller.presentation

import io.reactivex.functions.Consumer

private class ConsumerAdapter(
    private val callback: (Any) -> Unit,
) : Consumer<Any> {
    override fun accept(t: Any) = callback(t)

}
