/*
 * Declares the shopping integration endpoints for Retrofit, each a GET whose relative path embeds
 * the service type. Retrofit resolves these paths against its base URL and converts each body into
 * the named model type.
 */
package com.skt.aladdin.ui.services.shopping.network

import com.skt.aladdin.ui.services.shopping.model.ShoppingAuth
import com.skt.aladdin.ui.services.shopping.model.ShoppingPayment
import com.skt.aladdin.ui.services.shopping.model.ShoppingPaymentSetting
import com.skt.aladdin.ui.services.shopping.model.ShoppingProductItemPage
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface ShoppingService {
    /**
     * With serviceType "abc" the request path becomes integration/abc/auth, and Retrofit
     * URL-encodes the value by default.
     */
    @GET("integration/{serviceType}/auth")
    fun getAuthInfo(@Path("serviceType") serviceType: String): Single<ShoppingAuth>

    @GET("integration/{serviceType}/payment")
    fun getPaymentInfo(@Path("serviceType") serviceType: String): Single<ShoppingPayment>

    @GET("integration/{serviceType}/settings/payment")
    fun getPaymentSetting(
        @Path("serviceType") serviceType: String,
        @Query("deviceId") deviceID: String?
    ): Single<ShoppingPaymentSetting>

    @GET("integration/{serviceType}/products")
    fun getProducts(@Path("serviceType") serviceType: String): Single<ShoppingProductItemPage>
}
