/*
 * Wraps NuguVoiceService calls as RxJava streams and passes each one through networkScheduler().
 * The service is created once from the retrofit instance inherited from SecondaryServer.
 */
package com.skt.aladdin.ui.setting.voice.network

import com.skt.aladdin.ui.setting.voice.network.model.VoiceItem
import com.skt.aladdin.ui.setting.voice.network.model.VoiceSetting
import com.skt.aladdin.ui.setting.voice.network.model.VoicesResponse
import com.skt.nugumobilebase.network.SecondaryServer

import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Completable
import io.reactivex.Single

class NuguVoiceRepository : SecondaryServer() {

    private val service = retrofit.create(NuguVoiceService::class.java)

    /**
     * Unwraps AlarmVoicesResponse so callers get only its voice list.
     */
    fun fetchAlarmVoices(): Single<List<VoiceItem>> {
        return service.getAlarmVoices()
            .map { it.voices }
            .networkScheduler()
    }

    fun fetchVoiceSetting(): Single<VoiceSetting> {
        return service.getVoiceSetting()
            .networkScheduler()
    }

    /**
     * deviceId is sent as the Device-Id header, not in the path.
     */
    fun fetchVoices(deviceId: String): Single<VoicesResponse> {
        return service.getVoices(deviceId)
            .networkScheduler()
    }

    /**
     * Emits no value; success or error arrives through the Completable.
     */
    fun updateVoiceSetting(voiceCode: String): Completable {
        return service.putVoiceSetting(voiceCode)
            .networkScheduler()
    }
}
