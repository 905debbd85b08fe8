package com.skt.aladdin.ui.services.celeb.network

import com.skt.aladdin.ui.setting.voice.network.model.VoiceItem
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkSchedulersSingle
import io.reactivex.Single

class CelebVoiceRepository : SecondaryServer() {

    /**
     * Built once per repository instance, from the shared SecondaryServer base URL.
     */
    private val service = SecondaryServer.createRetrofit(SecondaryServer.baseUrl).create(NuguCelebService::class.java)

    /**
     * Alarm and celeb lists share one response shape; only the endpoint and mapper differ.
     */
    fun fetchAlarmVoices(): Single<List<VoiceItem>> {
        return service.getAlarmVoice().A(AlarmVoicesMapper).networkSchedulersSingle()
    }

    fun fetchCelebVoices(): Single<List<VoiceItem>> {
        return service.getCelebVoice().A(CelebVoicesMapper).networkSchedulersSingle()
    }

}
