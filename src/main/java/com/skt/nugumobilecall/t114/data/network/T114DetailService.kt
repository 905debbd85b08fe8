/*
 * Declares a GET to t114/search keyed by the yp_id query; Retrofit leaves yp_id out of the request
 * when ids is null.
 */
package com.skt.nugumobilecall.t114.data.network

import com.skt.nugumobilecall.t114.data.model.T114SearchResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface T114DetailService {

    @GET("t114/search")
    fun getSearchDetails(@Query("yp_id") ids:String?):Single<T114SearchResponse>
}
