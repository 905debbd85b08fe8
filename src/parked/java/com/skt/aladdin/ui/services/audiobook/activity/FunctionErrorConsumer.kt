package com.skt.aladdin.ui.services.audiobook.activity

import i.a.z.g

/**
 * Wraps an error handler lambda as a g; AudioBookListActivity routes the Throwable to
 * processCommonError.
 */
internal class FunctionErrorConsumer<T>(private val function: ((T) -> Unit)) : g<T> {
    override fun d(t: T) {
        function(t)
    }
}
