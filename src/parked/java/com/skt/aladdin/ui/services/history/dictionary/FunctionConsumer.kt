package com.skt.aladdin.ui.services.history.dictionary

import i.a.z.g_2

internal class FunctionConsumer(private val action: (Any?) -> Any) : g_2<Any?> {
    override fun d(value: Any?) {
        // The value returned by action is dropped, so only its side effects matter.
        action(value)
    }
}
