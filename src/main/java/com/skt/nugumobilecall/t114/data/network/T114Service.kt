/*
 * Declares the call/search/t114 endpoints: GET returns one page of stored search ids, and DELETE
 * takes an all flag and an id as query parameters.
 */
package com.skt.nugumobilecall.t114.data.network

import com.skt.nugumobilecall.t114.data.model.T114SearchIdPage
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Query

interface T114Service {

    @GET("call/search/t114")
    fun getSearchIds():Single<T114SearchIdPage>

    @DELETE("call/search/t114")
    fun deleteSearchIds(@Query("all")all:Boolean?,@Query("id") id:String?):Completable
}
