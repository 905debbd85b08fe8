/*
 * Takes every hit's source from a search response, in response order; an empty hit list gives an
 * empty list rather than an error.
 */
package com.skt.nugumobilecall.t114.data.repository

import com.skt.nugumobilecall.t114.data.model.T114SearchResponse
import com.skt.nugumobilecall.t114.domain.model.T114HitEntrySource
import io.reactivex.functions.Function

internal object ResultListExtractor : Function<T114SearchResponse, List<T114HitEntrySource>> {
    override fun apply(t: T114SearchResponse): List<T114HitEntrySource> =
        t.hits.hits.map { it.source }
}
