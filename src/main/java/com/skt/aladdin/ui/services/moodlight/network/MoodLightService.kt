/*
 * Retrofit interface for the mood-light endpoints, each returning an RxJava Single. Alarms and
 * light settings are read with GET and written with PUT on paired paths. Only the alarms path has
 * a DELETE. A separate POST sends arbitrary string pairs to one device.
 */
package com.skt.aladdin.ui.services.moodlight.network

import com.skt.aladdin.ui.services.moodlight.data.MoodLightAlarm
import com.skt.aladdin.ui.services.moodlight.data.MoodLightSetting
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MoodLightService {
    @GET("setting/lights/alarms")
    fun getAlarmSettings(@Query("deviceId") deviceId: String, @Query("isVoice") isVoice: Boolean): Single<MoodLightAlarm>

    @GET("setting/lights/settings")
    fun getLightSettings(@Query("deviceId") deviceId: String, @Query("isVoice") isVoice: Boolean): Single<MoodLightSetting>

    /**
     * Only the alarms path is hit; the repository exposes this as its removal of both settings and
     * alarms.
     */
    @DELETE("setting/lights/alarms")
    fun removeMoodLightSettings(@Query("deviceId") deviceId: String): Single<Unit>

    /**
     * Carries no deviceId parameter, so the request identifies nothing beyond what the AlarmValue
     * body holds.
     */
    @PUT("setting/lights/alarms")
    fun updateAlarmSettings(@Body lightParams: MoodLightAlarm.AlarmValue, @Query("isVoice") isVoice: Boolean): Single<Unit>

    /**
     * Returns the updated MoodLightSetting, whereas the alarm update returns Unit.
     */
    @PUT("setting/lights/settings")
    fun updateLightSettings(@Body lightParams: MoodLightSetting.SettingValue, @Query("isVoice") isVoice: Boolean): Single<MoodLightSetting>

    /**
     * The map is serialized as the request body and the device id fills the path segment.
     */
    @POST("notification/data/device/{deviceId}")
    fun postDataToDevice(@Path("deviceId") deviceID:String, @Body requestData:HashMap<String, String>): Single<ResponseBody>}
