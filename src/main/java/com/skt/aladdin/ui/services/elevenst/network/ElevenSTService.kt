/*
 * Declares the Retrofit endpoints for the open-market feature: fetching a device's auto-pay info,
 * listing products and posting an auth token. Each call returns an RxJava Single that emits one
 * result or one error.
 */
package com.skt.aladdin.ui.services.elevenst.network

import com.skt.aladdin.ui.services.elevenst.model.OpenMarketAutoPayInfo
import com.skt.aladdin.ui.services.elevenst.model.OpenMarketProducts
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ElevenSTService {
    /**
     * deviceId is sent as a query parameter, as in ?deviceId=abc.
     */
    @GET("integration/openmarket/autopay/v2")
    fun getOpenMarketAutopayInfo(@Query("deviceId") deviceId: String): Single<OpenMarketAutoPayInfo>

    @GET("integration/openmarket/products/v2")
    fun getProducts(): Single<OpenMarketProducts>

    /**
     * The map becomes the request body through the configured converter, and the response comes
     * back as a raw ResponseBody.
     */
    @POST("integration/openmarket/auth/v2")
    fun createOpenMarketInfo(@Body params: HashMap<String, String>): Single<ResponseBody>
}
