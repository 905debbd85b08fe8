/*
 * Loads one T114 entry through T114Repository.getSearchDetail, which takes the first hit of the
 * response, so a response with no hits fails the Single.
 */
package com.skt.nugumobilecall.t114.usecase

import com.skt.nugumobilecall.t114.data.repository.T114Repository
import com.skt.nugumobilecall.t114.domain.model.T114HitEntrySource
import io.reactivex.Single

class GetT114DetailImpl(private val repository: T114Repository) : GetT114Detail {
    override fun getDetail(id: String): Single<T114HitEntrySource> =
        repository.getSearchDetail(id)
}
