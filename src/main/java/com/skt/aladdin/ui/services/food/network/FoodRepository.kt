/*
 * Wraps the food commerce endpoints as RxJava Singles for callers. The Retrofit service is built
 * on first use from the retrofit instance that SecondaryServer provides, and each method hands its
 * arguments to one service call and applies networkScheduler().
 */
package com.skt.aladdin.ui.services.food.network

import com.skt.aladdin.ui.services.food.model.FoodProduct
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import okhttp3.ResponseBody

open class FoodRepository : SecondaryServer() {

    /**
     * Lazy, so the service is created only when the first request is made.
     */
    private val service: FoodService by lazy {
        retrofit.create(FoodService::class.java)
    }

    /**
     * Both values go in a JSON-style body map under the same key names that the server reads.
     */
    fun addToMyMenu(contentsProviderTypeCode: String, deliveryProductId: String): Single<ResponseBody> {
        val requestBody = hashMapOf<String, Any>(
            Pair("contentsProviderTypeCode", contentsProviderTypeCode),
            Pair("deliveryProductId", deliveryProductId)
        )
        return service.createFoodMyMenu(requestBody).networkScheduler()
    }

    /**
     * Only the provider type code is sent, as a query parameter, so there is no product id to pick
     * one entry.
     */
    fun removeFromMyMenu(contentsProviderTypeCode: String): Single<ResponseBody> {
        val queryMap = hashMapOf<String, Any>(
            Pair("contentsProviderTypeCode", contentsProviderTypeCode)
        )
        return service.deleteFoodMyMenu(queryMap).networkScheduler()
    }

    /**
     * A null productTypeCode is left out of the query by Retrofit, so the server gets only the
     * provider type filter.
     */
    fun getFoodMenus(cpTypeCode: String, productTypeCode: String?): Single<List<FoodProduct>> {
        return service.selectFoodMenus(cpTypeCode, productTypeCode).networkScheduler()
    }

    fun getFoodMyMenu(cpTypeCode: String): Single<List<FoodProduct>> {
        return service.selectFoodMyMenu(cpTypeCode).networkScheduler()
    }

}
