/*
 * Retrofit GET endpoints for the alarm and celeb voice lists; both return the VoiceListResponse
 * shape.
 */
package com.skt.aladdin.ui.services.celeb.network

import io.reactivex.Single
import retrofit2.http.GET

interface NuguCelebService {

    @GET("setting/nuguvoice/service-view/alarm-voices")
    fun getAlarmVoice(): Single<VoiceListResponse>

    @GET("setting/nuguvoice/service-view/celeb-voices")
    fun getCelebVoice(): Single<VoiceListResponse>
}
