/*
 * Wraps the T114 search API for history. It fetches the saved id page, loads entry details by one
 * id or by a list, and deletes one or all saved ids. Detail responses are unwrapped to hit sources
 * by ResultExtractor and ResultListExtractor.
 */
package com.skt.nugumobilecall.t114.data.repository

import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilecall.t114.data.model.T114SearchIdPage
import com.skt.nugumobilecall.t114.data.network.T114SearchRepository
import com.skt.nugumobilecall.t114.domain.model.T114HitEntrySource
import io.reactivex.Completable
import io.reactivex.Single

class T114Repository(
    private val api: T114SearchRepository
) {

    fun getSearchDetail(id: String): Single<T114HitEntrySource> =
        api.getSearchDetail(id).map(ResultExtractor)

    fun getSearchDetails(idList: List<String>): Single<List<T114HitEntrySource>> =
        api.getSearchDetailsByIds(idList).map(ResultListExtractor)

    fun getIdList(): Single<T114SearchIdPage> =
        api.getSearchIds()

    fun removeHistory(id: String): Completable {
        // Logged when the Completable is built, not when it runs, so the line appears even if the
        // result is never subscribed.
        NuguLogger.debug("T114 history removed: $id")
        return api.deleteSearchId(id)
    }

    fun removeAllHistory(): Completable {
        NuguLogger.debug("All T114 history removed")
        return api.deleteAllSearchIds()
    }
}
