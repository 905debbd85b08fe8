package com.skt.aladdin.ui.devicecontroller.presentation

import i.a.z.g_2

private class ActionConsumer<T>(
    private val action: () -> Unit,
) : g_2<T> {
    /**
     * The emitted value is discarded, and the action runs once per item.
     */
    override fun d(t: T) = action.invoke()

}
