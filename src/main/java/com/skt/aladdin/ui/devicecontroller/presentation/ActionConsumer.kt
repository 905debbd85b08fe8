/*
 * Adapts a no-argument lambda to an RxJava Consumer and discards each emitted item.
 */
package com.skt.aladdin.ui.devicecontroller.presentation

import io.reactivex.functions.Consumer

private class ActionConsumer<T>(
    private val action: () -> Unit,
) : Consumer<T> {
    override fun accept(t: T) = action.invoke()

}
