package com.skt.aladdin.ui.services.common.widget

import i.a.z.g_2

/**
 * Passes each value to the lambda and discards the lambda's result.
 */
private class FunctionConsumer<T>(private val callback: (T?) -> Any?) : g_2<T> {

    override fun d(t: T?) {
        callback(t)
    }
}
