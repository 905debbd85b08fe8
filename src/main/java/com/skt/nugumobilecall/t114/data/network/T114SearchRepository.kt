/*
 * Exposes stored search ids and place details as Rx types through two Retrofit services.
 * T114Service uses the inherited retrofit instance, while T114DetailService gets its own client on
 * the apiV1 url with snake-case Gson. Every call goes through networkScheduler before it is
 * returned.
 */
package com.skt.nugumobilecall.t114.data.network

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.network.NetworkClients
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import com.skt.nugumobilecall.t114.data.model.T114SearchIdPage
import com.skt.nugumobilecall.t114.data.model.T114SearchResponse
import io.reactivex.Completable
import io.reactivex.Single

class T114SearchRepository : SecondaryServer() {

    /**
     * Maps camelCase fields to snake_case keys, e.g. phoneNumber to phone_number; explicit
     * SerializedName keys such as _source still win.
     */
    private val snakeCaseGson: Gson = GsonBuilder().apply {
        setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
    }.create()
    
    private val service = retrofit.create(T114Service::class.java)

    private val detailService = NetworkClients.create(
        BuildEnvironment.server.apiV1Url,
        NetworkClients.httpClient,
        snakeCaseGson
    ).create(T114DetailService::class.java)

    fun deleteSearchId(id:String): Completable = service.deleteSearchIds(false,id).networkScheduler()

    /**
     * Same endpoint as deleteSearchId, but with all set to true and no specific id.
     */
    fun deleteAllSearchIds(): Completable = service.deleteSearchIds(true,"").networkScheduler()

    fun getSearchDetail(id:String): Single<T114SearchResponse> = detailService.getSearchDetails(id).networkScheduler()

    /**
     * Sends all ids in one yp_id value, e.g. ["a","b"] becomes "a,b".
     */
    fun getSearchDetailsByIds(ids:List<String>):Single<T114SearchResponse> = detailService.getSearchDetails(ids.joinToString(",")).networkScheduler()

    fun getSearchIds():Single<T114SearchIdPage> = service.getSearchIds().networkScheduler()
}
