/*
 * Use case that deletes one saved T114 history entry by its id.
 */
package com.skt.nugumobilecall.t114.usecase

import io.reactivex.Completable

interface RemoveT114History {
    fun remove(id: String): Completable
}
