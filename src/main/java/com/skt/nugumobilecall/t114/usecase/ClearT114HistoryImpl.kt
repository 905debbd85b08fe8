/*
 * Clears all T114 history by delegating to T114Repository.removeAllHistory, which logs and then
 * calls the delete-all API.
 */
package com.skt.nugumobilecall.t114.usecase

import com.skt.nugumobilecall.t114.data.repository.T114Repository
import io.reactivex.Completable

class ClearT114HistoryImpl(private val repository: T114Repository) : ClearT114History {
    override fun execute(): Completable =
        repository.removeAllHistory()
}
