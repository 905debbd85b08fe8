/*
 * Declares the Retrofit endpoints for the food "my menu" list and the product catalog. Reading,
 * adding and removing my-menu entries share one path and differ only by HTTP method, while the
 * catalog has its own path.
 */
package com.skt.aladdin.ui.services.food.network

import com.skt.aladdin.ui.services.food.model.FoodProduct
import io.reactivex.Single
import java.util.HashMap
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface FoodService {

    @GET("integration/commerce/products/mymenus")
    fun selectFoodMyMenu(@Query("contentsProviderTypeCode") cpTypeCode: String): Single<List<FoodProduct>>

    /**
     * The map is serialized as the request body, so its keys become the JSON field names.
     */
    @POST("integration/commerce/products/mymenus")
    fun createFoodMyMenu(
        @Body params: HashMap<String, Any>
    ): Single<ResponseBody>

    /**
     * The DELETE request carries its fields as query parameters rather than a body.
     */
    @DELETE("integration/commerce/products/mymenus")
    fun deleteFoodMyMenu(
        @QueryMap queries: HashMap<String, Any>
    ): Single<ResponseBody>

    @GET("integration/commerce/products")
    fun selectFoodMenus(@Query("contentsProviderTypeCode") cpTypeCode: String, @Query("productTypeCode") productTypeCode: String?): Single<List<FoodProduct>>
}
