package com.skt.aladdin.ui.devicecontroller.presentation

import i.a.z.g_2

private class ConsumerAdapter(
    private val callback: (Any) -> Unit,
) : g_2<Any> {
    /**
     * Each emitted item goes to the callback as is, with no type check or filtering.
     */
    override fun d(t: Any) = callback(t)

}
