/*
 * Declares the Retrofit endpoints: a GET of inquiry categories by parent type code, and a
 * multipart POST that creates an inquiry.
 */
package com.skt.aladdin.ui.customercenter.inquiry.network

import com.skt.aladdin.ui.customercenter.inquiry.model.InquiryCategory
import io.reactivex.Single
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Path

interface InquiryApiInterface {

    @GET("customer/inquires/types/{inquireUppTypeCode}")
    fun getInquiryCategory(@Path("inquireUppTypeCode") typeCode: String): Single<InquiryCategory>

    /**
     * Each map entry is sent as a separate part named by its key, and the raw response body is
     * returned unparsed.
     */
    @Multipart
    @POST("customer/inquires")
    fun createInquire(@PartMap params: HashMap<String, RequestBody>): Single<ResponseBody>
}
