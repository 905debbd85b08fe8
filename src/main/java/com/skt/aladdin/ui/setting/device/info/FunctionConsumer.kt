package com.skt.aladdin.ui.setting.device.info

import io.reactivex.functions.Consumer

// Adapts a Kotlin function to an Rx consumer.
internal class FunctionConsumer<T>(private val function: (T) -> Any?) : Consumer<T> {
    /**
     * The function's return value is dropped, so lambdas returning anything fit.
     */
    override fun accept(t: T) {
        function(t)
    }
}
