/*
 * Fetches the alarm and celeb voice lists from the secondary server, unwrapping each response to
 * its voice list and applying networkScheduler to the resulting Single.
 */
package com.skt.aladdin.ui.services.celeb.network

import com.skt.aladdin.ui.setting.voice.network.model.VoiceItem
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single

class CelebVoiceRepository : SecondaryServer() {

    /**
     * The Retrofit proxy is built once per repository instance from the inherited retrofit.
     */
    private val service = retrofit.create(NuguCelebService::class.java)

    fun fetchAlarmVoices(): Single<List<VoiceItem>> {
        return service.getAlarmVoice().map(AlarmVoicesMapper).networkScheduler()
    }

    fun fetchCelebVoices(): Single<List<VoiceItem>> {
        return service.getCelebVoice().map(CelebVoicesMapper).networkScheduler()
    }

}
