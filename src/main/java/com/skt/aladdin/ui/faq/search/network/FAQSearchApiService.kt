/*
 * Declares the Retrofit endpoints for FAQ search, each returning an RxJava Single of a parsed
 * list.
 */
package com.skt.aladdin.ui.faq.search.network

import com.skt.aladdin.ui.faq.search.model.FAQSearch
import com.skt.aladdin.ui.faq.search.model.FAQSearchKeyword
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FAQSearchApiService {

    /**
     * encoded = true makes Retrofit send searchString as given, so callers must URL-encode it
     * first.
     */
    @GET("customer/informations/search/v2")
    fun requestSearchInformation(@Query("searchString", encoded = true) searchString: String): Single<List<FAQSearch>>

    /**
     * keywordType is substituted into the URL path.
     */
    @GET("customer/informations/keywords/{keywordType}")
    fun requestSearchKeyword(@Path("keywordType") keywordType: String): Single<List<FAQSearchKeyword>>
}
