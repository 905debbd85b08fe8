/*
 * Builds the T114 history in two calls: it fetches the saved id page, then loads details for those
 * ids and stamps each with its saved date, newest first.
 */
package com.skt.nugumobilecall.t114.usecase

import com.skt.nugumobilecall.t114.data.repository.T114Repository
import com.skt.nugumobilecall.t114.domain.model.T114HitEntrySource
import io.reactivex.Single

class GetT114HistoryImpl(
    private val repository: T114Repository
) : GetT114History {

    override fun get(): Single<List<T114HitEntrySource>> =
        repository.getIdList().flatMap { idPage ->
            val idMap = hashMapOf<String, String>()
            for (content in idPage.content) {
                val id = content.id
                val createdDate = content.createdDate
                // Entries that lack an id or a date are dropped; a repeated id keeps the date it
                // was seen with last.
                if (!id.isNullOrEmpty() && !createdDate.isNullOrEmpty()) {
                    idMap[id] = createdDate
                }
            }

            val idList = idMap.keys.toList()
            // With no usable ids, the detail request is skipped and an empty list is returned.
            if (idList.isEmpty()) {
                Single.just(emptyList())
            } else {
                repository.getSearchDetails(idList).map { detailList ->
                    detailList.map {
                        // Dates are matched by ypId; an entry with no match gets an empty date and
                        // sorts last, because dates compare as strings.
                        it.createdDate = idMap[it.ypId].orEmpty()
                        it
                    }.sortedByDescending { it.createdDate }
                }
            }
        }

}
