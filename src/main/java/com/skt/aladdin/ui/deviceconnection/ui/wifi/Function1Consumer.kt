package com.skt.aladdin.ui.deviceconnection.ui.wifi

import io.reactivex.functions.Consumer

/**
 * Passes each value handed to the Rx consumer on to a Kotlin function.
 */
internal class Function1Consumer(private val function: (Any) -> Any) : Consumer<Any> {
    override fun accept(t: Any) {
        // The function's return value is discarded.
        function(t)
    }
}
