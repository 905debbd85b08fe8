/*
 * Declares the Retrofit endpoints under the setting/ paths. Calls that read data return Single of
 * a home model, and calls that only act return Completable, which ignores any response body. Path
 * values are substituted into the URL, and query values are appended.
 */
package com.skt.aladdin.ui.home.network

import com.skt.aladdin.ui.home.model.AllPopularUtterances
import com.skt.aladdin.ui.home.model.Home
import com.skt.aladdin.ui.home.model.HomeCardWeather
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface HomeSettingService {

    @GET("setting/allPopularUtterances")
    fun getAllPopularUtterances(): Single<AllPopularUtterances>

    @GET("setting/home/v2")
    fun getHomeCard(): Single<Home>

    @POST("setting/home/cards/{cardId}/action")
    fun actionHomeCard(
            @Path("cardId") cardId: String
    ): Completable

    @GET("setting/home/cards/weather")
    fun getHomeCardWeather(
            @Query("latitude") latitude: String,
            @Query("longitude") longitude: String
    ): Single<HomeCardWeather>

    /**
     * cpType is typed Any, so Retrofit turns it into the path segment through its string
     * conversion, by default toString.
     */
    @PUT("setting/common/solution-card/hide-cp/{cpType}")
    fun hideSolutionCard(
            @Path("cpType") cpType: Any
    ): Completable

    @DELETE("setting/appCard/{appCardId}")
    fun deleteAppCard(
            @Path("appCardId") appCardId: String,
            @Header("Device-Id") appDeviceId: String?
    ): Completable
}
