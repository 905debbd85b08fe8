/*
 * Use case that loads one T114 entry by its id as a Single.
 */
package com.skt.nugumobilecall.t114.usecase

import com.skt.nugumobilecall.t114.domain.model.T114HitEntrySource
import io.reactivex.Single

interface GetT114Detail {
    fun getDetail(id: String): Single<T114HitEntrySource>
}
