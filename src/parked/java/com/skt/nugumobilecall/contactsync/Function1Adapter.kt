package com.skt.nugumobilecall.contactsync

import i.a.z.i_2

/**
 * 어댑터: Function1<T, R>을 i_2<T, R>로 감싸는 간단한 구현체.
 */
internal class Function1Adapter<T, R>(
    private val function: (T) -> R
) : i_2<T, R> {
    /**
     * Calls the wrapped function directly, so its result and any exception pass through unchanged.
     */
    override fun a(t: T): R {
        return function(t)
    }
}
