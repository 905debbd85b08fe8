package com.skt.nugumobilecall.functional

import io.reactivex.functions.Function

/** Lets a Kotlin function be passed where RxJava expects a [Function]. */
internal class Function1Adapter<T1, R>(
    private val function: (T1) -> R
) : Function<T1, R> {
    /**
     * Invokes the wrapped function directly, so anything it throws propagates to RxJava unchanged.
     */
    override fun apply(t1: T1): R = function(t1)
}
