/*
 * Use case that clears all saved T114 search history as a Completable.
 */
package com.skt.nugumobilecall.t114.usecase

import io.reactivex.Completable

interface ClearT114History {
    fun execute(): Completable
}
