/*
 * Use case that loads the saved T114 history entries as one list.
 */
package com.skt.nugumobilecall.t114.usecase

import com.skt.nugumobilecall.t114.domain.model.T114HitEntrySource
import io.reactivex.Single

interface GetT114History {
    fun get(): Single<List<T114HitEntrySource>>
}
