/*
 * Deletes one history entry through T114Repository.removeHistory, which logs the id and then calls
 * the delete API.
 */
package com.skt.nugumobilecall.t114.usecase

import com.skt.nugumobilecall.t114.data.repository.T114Repository
import io.reactivex.Completable

class RemoveT114HistoryImpl(private val repository: T114Repository) : RemoveT114History {
    override fun remove(id: String): Completable =
        repository.removeHistory(id)
}
