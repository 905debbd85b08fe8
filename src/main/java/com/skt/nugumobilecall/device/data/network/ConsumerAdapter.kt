package com.skt.nugumobilecall.device.data.network

import io.reactivex.functions.Consumer

/** Lets a Kotlin function be passed where RxJava expects a [Consumer]. */
internal class ConsumerAdapter<T : Any>(private val function: (T) -> Unit) : Consumer<T> {
    /**
     * T is non-null because RxJava 2 never emits null items.
     */
    override fun accept(t: T) = function(t)
}
