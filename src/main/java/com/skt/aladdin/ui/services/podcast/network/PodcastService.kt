/*
 * Declares the Retrofit endpoints under integration/podcast/. Each one returns a Single that
 * performs its HTTP request when subscribed. Paths are relative and resolve against the base URL
 * of the Retrofit instance that creates the proxy. Listing calls page through count, nextUrl and
 * max query parameters, and Retrofit omits any parameter whose argument is null. Calls that change
 * state (play, postSubscription, deleteSubscription) return the raw ResponseBody instead of a
 * parsed model.
 */
package com.skt.aladdin.ui.services.podcast.network

import com.skt.aladdin.ui.services.podcast.data.RequestPodCastPlay
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCast
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastCategoryAllRecommend
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastCategoryList
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastCategoryRecommend
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastEpisodeInfoList
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastEpisodes
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastList
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastRecommendMain
import com.skt.aladdin.ui.services.podcast.data.ResponsePodCastSubscribe

import io.reactivex.Single
import java.util.HashMap

import okhttp3.ResponseBody
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Retrofit builds the implementation from the annotations, so the HTTP method, path and parameter
 * names here fully define each request.
 */
interface PodcastService {

    /**
     * Retrofit URL-encodes the pid argument into {pid}, so a pid containing "/" cannot reach a
     * different path.
     */
    @GET("integration/podcast/{pid}")
    fun getDetailInfo(@retrofit2.http.Path("pid") pid: String): Single<ResponsePodCastEpisodeInfoList>

    /**
     * All four parameters are nullable, and any null one is dropped from the query string instead
     * of being sent empty.
     */
    @GET("integration/podcast/categories/recommends")
    fun getRecommendPodcastsInCategory(
        @Query("category") category: String?,
        @Query("count") count: String?,
        @Query("nextUrl") nextUrl: String?,
        @Query("max") max: String?
    ): Single<ResponsePodCastCategoryRecommend>

    @GET("integration/podcast/categories/recommends/all")
    fun getAllRecommendPodcasts(
        @Query("count") count: String?,
        @Query("nextUrl") nextUrl: String?,
        @Query("max") max: String?
    ): Single<ResponsePodCastCategoryAllRecommend>

    @GET("integration/podcast/recommends")
    fun getPodcastRecommend(
        @Query("count") count: String,
        @Query("nextUrl") nextUrl: String?
    ): Single<ResponsePodCastRecommendMain>

    @GET("integration/podcast/categories/podcasts")
    fun getPodcastInCategory(
        @Query("category") category: String,
        @Query("count") count: String,
        @Query("nextUrl") nextUrl: String?,
        @Query("max") max: String
    ): Single<ResponsePodCastCategoryRecommend>

    @GET("integration/podcast/categories")
    fun getPodcastCategories(
        @Query("count") count: String,
        @Query("nextUrl") nextUrl: String?,
        @Query("max") max: String
    ): Single<ResponsePodCastCategoryList>

    /**
     * The RequestPodCastPlay body is serialized by the converter configured on the Retrofit
     * instance. The reply is left as an unparsed ResponseBody.
     */
    @PUT("integration/podcast/{pid}/play")
    fun play(
        @retrofit2.http.Path("pid") pid: String,
        @retrofit2.http.Body body: RequestPodCastPlay
    ): Single<ResponseBody>

    /**
     * sort is forwarded exactly as given, and it is non-null, so it is always present in the query
     * string.
     */
    @GET("integration/podcast/{pid}/episodes")
    fun getEpisodes(
        @retrofit2.http.Path("pid") pid: String,
        @Query("count") count: String,
        @Query("nextUrl") nextUrl: String?,
        @Query("sort") sort: String
    ): Single<ResponsePodCastEpisodes>

    @GET("integration/podcast/search")
    fun searchPodcast(
        @Query("title") title: String,
        @Query("count") count: String,
        @Query("nextUrl") nextUrl: String?,
        @Query("max") max: String
    ): Single<ResponsePodCastList>

    @GET("integration/podcast/subscriptions")
    fun getSubscriptions(): Single<ResponsePodCastSubscribe>

    /**
     * This shares its path with getSubscriptions and deleteSubscription; the HTTP method alone
     * decides which operation runs. The map is sent as the body.
     */
    @POST("integration/podcast/subscriptions")
    fun postSubscription(@retrofit2.http.Body requestPodCastSubscribe: HashMap<String, Any>): Single<ResponseBody>

    @GET("integration/podcast/popular")
    fun getPopularPodcasts(@Query("count")count: String,@Query("nextUrl")nextUrl: String?):Single<ResponsePodCast>

    /**
     * The subscription is named by a query parameter, not a body. For example, pid "abc" requests
     * integration/podcast/subscriptions?pid=abc.
     */
    @DELETE("integration/podcast/subscriptions")
    fun deleteSubscription(
        @Query("pid") pid: String
    ): Single<ResponseBody>
}
