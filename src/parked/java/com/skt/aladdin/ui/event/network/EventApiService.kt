package com.skt.aladdin.ui.event.network

import com.skt.aladdin.ui.event.model.EventPage
import i.a.s
import retrofit2.z.f_2
import retrofit2.z.t

interface EventApiService {

    /**
     * Page and size are sent exactly as given, with no range check.
     */
    @f_2("customer/events")
    fun requestEventPage(@t("page") page :Int, @t("size") size:Int): s<EventPage>
}
