/*
 * Declares the Retrofit endpoints under setting/nuguvoice for listing voices and alarm voices,
 * reading and writing the current voice setting, and fetching a single voice or alarm voice by
 * code. Response bodies map onto the network model classes and come back as an RxJava Single, or a
 * Completable for the write.
 */
package com.skt.aladdin.ui.setting.voice.network

import com.skt.aladdin.ui.setting.voice.network.model.AlarmVoicesResponse
import com.skt.aladdin.ui.setting.voice.network.model.VoiceItem
import com.skt.aladdin.ui.setting.voice.network.model.VoiceSetting
import com.skt.aladdin.ui.setting.voice.network.model.VoicesResponse

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface NuguVoiceService {

    @GET("setting/nuguvoice/alarm-voices")
    fun getAlarmVoices(): Single<AlarmVoicesResponse>

    @GET("setting/nuguvoice/value")
    fun getVoiceSetting(): Single<VoiceSetting>

    /**
     * Same path as getVoiceSetting; the new code goes in the voiceCode query parameter.
     */
    @PUT("setting/nuguvoice/value")
    fun putVoiceSetting(@Query("voiceCode") voiceCode: String): Completable

    @GET("setting/nuguvoice/voices")
    fun getVoices(@Header("Device-Id") deviceId: String): Single<VoicesResponse>

    @GET("setting/nuguvoice/voice/{voiceCode}")
    fun getVoice(@Path("voiceCode") voiceCode: String): Single<VoiceItem>

    @GET("setting/nuguvoice/alarm-voices/{voiceCode}")
    fun getAlarmVoice(@Path("voiceCode") voiceCode: String): Single<VoiceItem>
}
