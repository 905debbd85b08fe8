/*
 * Reports once, asynchronously, whether a call is currently active.
 */
package com.skt.nugumobilecall

import io.reactivex.Single

interface CallStateSource {
    fun observeActive(): Single<Boolean>
}
