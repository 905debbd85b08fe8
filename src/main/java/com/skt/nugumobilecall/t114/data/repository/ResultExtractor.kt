/*
 * Takes the source of the first hit in a search response; first() throws when there are no hits,
 * which fails the Single.
 */
package com.skt.nugumobilecall.t114.data.repository

import com.skt.nugumobilecall.t114.data.model.T114SearchResponse
import com.skt.nugumobilecall.t114.domain.model.T114HitEntrySource
import io.reactivex.functions.Function

internal object ResultExtractor : Function<T114SearchResponse, T114HitEntrySource> {
    override fun apply(t: T114SearchResponse): T114HitEntrySource =
        t.hits.hits.map { it.source }.first()
}
