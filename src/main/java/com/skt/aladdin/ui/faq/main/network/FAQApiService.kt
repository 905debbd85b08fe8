/*
 * Declares the Retrofit GET endpoints for FAQ data. Each call returns an RxJava Single that makes
 * the request when it is subscribed to.
 */
package com.skt.aladdin.ui.faq.main.network

import com.skt.aladdin.ui.faq.main.model.FAQCategoryInformation
import com.skt.aladdin.ui.faq.main.model.FAQSelect
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface FAQApiService {
    @GET("customer/informations/categories")
    fun requestFAQCategory(): Single<List<FAQCategoryInformation>>

    /**
     * The category code, page and size are sent as query parameters on the request URL.
     */
    @GET("customer/informations")
    fun requestFAQSelectInformation(
        @Query("bulletinBoardSystemCategoryTypeCode") typeCode: String
        ,@Query("page") page: Int
        ,@Query("size") size: Int
    ): Single<FAQSelect>
}
