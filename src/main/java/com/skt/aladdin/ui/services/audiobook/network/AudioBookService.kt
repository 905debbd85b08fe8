/*
 * Declares the Retrofit endpoints under integration/audien: auth token get and delete, category
 * and content listing, content detail, like add and remove, promotion, hot keywords and clip play.
 * Path values such as prodId and clipId are placed into the URL. @Query values are appended, and a
 * null one is left out. @QueryMap and @Body maps are handed to Retrofit as given, and the caller
 * decides their keys.
 */
package com.skt.aladdin.ui.services.audiobook.network

import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienCategory
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienContents
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienContentsInfo
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienContentsPromotionInfo
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienLike
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienSearchHotKeywords
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienToken
import io.reactivex.Single
import java.util.HashMap
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface AudioBookService {

    @GET("integration/audien/auth")
    fun getAudienAuth(@Query(value = "deviceId") deviceId: String,
                      @Query(value = "channel") channel: String): Single<ResponseNuguAudienToken>

    @DELETE("integration/audien/auth")
    fun deleteAudienAuth(): Single<ResponseBody>

    /**
     * The Kotlin default lets AudioBookApi omit channel, so every call through it sends this fixed
     * value. catId is nullable and is dropped from the URL when null.
     */
    @GET("integration/audien/categories")
    fun getAudienCategories(@Query(value = "User-Id") userId: String,
                            @Query(value = "deviceId") deviceId: String,
                            @Query(value = "channel") channel: String = "CH0NGAND",
                            @Query(value = "catId") categoryId: String?): Single<ResponseNuguAudienCategory>

    /**
     * No filter key is fixed here; the whole set of query parameters comes from the caller's map.
     */
    @GET("integration/audien/contents")
    fun getAudienContents(@QueryMap queries: HashMap<String, Any?>): Single<ResponseNuguAudienContents>

    @GET("integration/audien/contents/{prodId}")
    fun getAudienContentDetail(@Path("prodId") prodId: Int,
                               @Query(value = "deviceId") deviceId: String,
                               @Query(value = "channel") channel: String,
                               @Query(value = "clipId") clipId: String?): Single<ResponseNuguAudienContentsInfo>

    /**
     * Adding and removing a like share this path and the response type. The POST carries its
     * values in the body, the DELETE in the query string.
     */
    @POST("integration/audien/contents/{prodId}/like")
    fun postAudienProdLike(@Path("prodId") prodId: Int,
                           @Body params: HashMap<String, Any?>): Single<ResponseNuguAudienLike>

    @DELETE("integration/audien/contents/{prodId}/like")
    fun deleteAudienProdLike(@Path("prodId") prodId: Int,
                             @QueryMap queries: HashMap<String, Any?>): Single<ResponseNuguAudienLike>

    /**
     * Fetches promotion data for one product, with every query value supplied by the caller's map.
     */
    @GET("integration/audien/contents/{prodId}/promotion")
    fun getAudienPromotion(@Path("prodId") prodId: Int,
                           @QueryMap params: HashMap<String, Any?>): Single<ResponseNuguAudienContentsPromotionInfo>

    @GET("integration/audien/keywords")
    fun getAudienHotKeywords(@Query(value = "deviceId") deviceId: String,
                             @Query(value = "channel") channel: String): Single<ResponseNuguAudienSearchHotKeywords>

    /**
     * Both ids go into the path and the play details into the body. The response stays a raw
     * ResponseBody.
     */
    @PUT(value = "integration/audien/contents/{prodId}/clips/{clipId}/play")
    fun playClip(@Path("prodId") prodId: Int,
                 @Path("clipId") clipId: Int,
                 @Body requestAudienPlay: HashMap<String, Any?>): Single<ResponseBody>

}
