package com.skt.aladdin.ui.event.network

import com.skt.aladdin.ui.event.model.EventPage
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single

class EventPageApi : SecondaryServer() {
    /**
     * Built once per instance, against SecondaryServer.BASE_URL.
     */
    private val apiService =
        retrofit.create(EventApiService::class.java)

    /**
     * Every fetch goes through networkScheduler; page and size pass through unchecked.
     */
    fun fetchEventPage(page :Int, size : Int): Single<EventPage> =
        apiService.requestEventPage(page, size).networkScheduler()
}
