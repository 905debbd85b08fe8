/*
 * Declares a Retrofit GET endpoint that returns one page of customer inquiries as an RxJava
 * Single, sending page and size as string query parameters.
 */
package com.skt.aladdin.ui.customercenter.inquirylist.network

import com.skt.aladdin.ui.customercenter.inquirylist.model.InquiryPage
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface InquiryListApiInterface {
    @GET("customer/inquires")
    fun getInquireItems(
        @Query("page") page: String,
        @Query("size") size: String
    ): Single<InquiryPage>
}
