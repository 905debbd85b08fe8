package com.skt.aladdin.ui.services.celeb.network

import i.a.s
import retrofit2.z.f_2

/**
 * Paths are relative to the SecondaryServer.baseUrl that CelebVoiceRepository passes in.
 */
interface NuguCelebService {

    @f_2("setting/nuguvoice/service-view/alarm-voices")
    fun getAlarmVoice(): s<VoiceListResponse>

    @f_2("setting/nuguvoice/service-view/celeb-voices")
    fun getCelebVoice(): s<VoiceListResponse>
}
