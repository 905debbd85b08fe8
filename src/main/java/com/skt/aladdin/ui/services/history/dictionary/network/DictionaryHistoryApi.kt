/*
 * Wraps a lazily created Retrofit DictionaryService and exposes paged listing, single delete and
 * delete-all of translation histories, each call chained through networkScheduler.
 */
package com.skt.aladdin.ui.services.history.dictionary.network

import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler

class DictionaryHistoryApi : SecondaryServer() {

    /**
     * Built on first use from the inherited retrofit instance, then reused for every later call.
     */
    private val service by lazy { retrofit.create(DictionaryService::class.java) }

    fun selectHistories(page: Int, size: Int) = service.selectTranslationHistories(page, size).networkScheduler()

    fun deleteAll() = service.deleteTranslationHistory().networkScheduler()

    fun deleteHistory(sequenceNumber: String) = service.deleteTranslationHistory(sequenceNumber).networkScheduler()
}
