/*
 * Wraps the FAQ search endpoints on the server reached through the inherited retrofit instance,
 * encoding the query and applying networkScheduler to each returned Single.
 */
package com.skt.aladdin.ui.faq.search.network

import com.skt.aladdin.ui.faq.search.model.FAQSearch
import com.skt.aladdin.ui.faq.search.model.FAQSearchKeyword
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import java.net.URLEncoder

class FAQSearchRepository : SecondaryServer() {
    /**
     * Built once per repository from SecondaryServer's retrofit.
     */
    private val apiService: FAQSearchApiService = retrofit.create(FAQSearchApiService::class.java)

    fun searchInformation(searchWord: String): Single<List<FAQSearch>> {
        // Needed because the service marks the query as already encoded; URLEncoder form-encodes,
        // so "a b" becomes "a+b" and Korean text becomes %-escaped UTF-8 bytes.
        val encodeWord = URLEncoder.encode(searchWord, "utf-8")
        return apiService.requestSearchInformation(encodeWord).networkScheduler()
    }

    fun searchKeyword(keywordType: String): Single<List<FAQSearchKeyword>> {
        return apiService.requestSearchKeyword(keywordType).networkScheduler()
    }
}
