package com.skt.nugumobilecall.contactsync

import io.reactivex.functions.Function

/**
 * 어댑터: Function1<T, R>을 Function<T, R>로 감싸는 간단한 구현체.
 */
internal class Function1Adapter<T, R>(
    private val function: (T) -> R
) : Function<T, R> {
    /**
     * Calls the wrapped function directly, so its result and any exception pass through unchanged.
     */
    override fun apply(t: T): R {
        return function(t)
    }
}
