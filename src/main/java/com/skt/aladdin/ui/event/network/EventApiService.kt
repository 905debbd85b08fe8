/*
 * Declares a Retrofit GET endpoint returning one page of customer events as an RxJava Single.
 */
package com.skt.aladdin.ui.event.network

import com.skt.aladdin.ui.event.model.EventPage
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface EventApiService {

    @GET("customer/events")
    fun requestEventPage(@Query("page") page :Int, @Query("size") size:Int): Single<EventPage>
}
