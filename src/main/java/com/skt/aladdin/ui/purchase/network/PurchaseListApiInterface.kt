/*
 * Declares the Retrofit endpoint that fetches one page of orders for a contents-provider type
 * code, optionally sorted.
 */
package com.skt.aladdin.ui.purchase.network

import com.skt.aladdin.ui.purchase.model.PurchaseItem

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface PurchaseListApiInterface {
    /**
     * Retrofit leaves out a null query value, so a null sortType sends only the type, page and
     * size.
     */
    @GET("integration/commerce/orders/v2")
    fun getPurchaseList(
        @Query("contentsProviderTypeCode") cpTypeCode: String,
        @Query("page") page: Int,
        @Query("size") size: Int,
        @Query("sort") sortType: String?
    ): Single<PurchaseItem>
}
