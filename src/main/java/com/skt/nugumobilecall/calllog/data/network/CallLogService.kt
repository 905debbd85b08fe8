/*
 * Declares the Retrofit endpoints under call/histories: one filtered list query, one lookup by
 * kamailioId and one bulk delete. Retrofit drops nullable parameters left at their default null,
 * so each caller sends only the filters it names.
 */
package com.skt.nugumobilecall.calllog.data.network

import com.skt.nugumobilecall.calllog.data.model.CallLogListResponse
import com.skt.nugumobilecall.calllog.domain.model.CallLogEntity

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

internal interface CallLogService {

    /**
     * A list query parameter repeats its key once per element, for example listOf("BUNDLE")
     * becomes detail=BUNDLE.
     */
    @GET("call/histories")
    fun getCallLogList(
        @Header("Device-Id") deviceId: String? = null,
        @Query("detail") detailList: List<String>? = null,
        @Query("userId") userId: String? = null,
        @Query("ypId") ypId: String? = null,
        @Query("check") check: Boolean? = null,
        @Query("contactId") contactId: String? = null,
        @Query("beforeDate") beforeDate: String? = null,
        @Query("page") pageNumber: Int? = null,
        @Query("size") pageSize: Int? = null
    ): Single<CallLogListResponse>

    @GET("call/histories/{kamailioId}")
    fun getCallLog(@Path("kamailioId") kamailioId: String): Single<CallLogEntity>

    /**
     * Each id becomes its own parameter, so ids [3, 7] give id=3&id=7&all=false.
     */
    @DELETE("call/histories")
    fun deleteCallLog(
        @Query("id") idList: List<Long>?,
        @Query("all") all: Boolean
    ): Completable
}
