/*
 * Declares the Retrofit endpoints for alarm settings under setting/alarms. Each call returns an
 * RxJava Single that emits the parsed response once or fails with an error. AlarmRepository
 * creates this interface lazily from its server's retrofit and wraps each call with
 * networkScheduler, so callers never use it directly.
 */
package com.skt.aladdin.ui.services.alarm.network

import com.skt.aladdin.ui.services.alarm.data.RequestAlarm
import com.skt.aladdin.ui.services.alarm.data.RequestPutAlarmStatus
import com.skt.aladdin.ui.services.alarm.data.ResponseAlarm
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface AlarmService {
    @GET("setting/alarms")
    fun getAlarmList(@Query("deviceId") deviceID: String): Single<List<ResponseAlarm>>

    @GET("setting/alarms/{alarmId}")
    fun getAlarm(
            @Path("alarmId") alarmID: String,
            @Query("deviceId") deviceID: String
    ): Single<ResponseAlarm>

    @POST("setting/alarms")
    fun postAlarm(@Body requestAlarm: RequestAlarm): Single<ResponseBody>

    @PUT("setting/alarms/{alarmId}")
    fun updateAlarm(
            @Path("alarmId") alarmId: String,
            @Body requestAlarm: RequestAlarm
    ): Single<ResponseBody>

    /**
     * A status change uses its own status sub-path and sends only a RequestPutAlarmStatus, not a
     * full RequestAlarm as updateAlarm does.
     */
    @PUT("setting/alarms/{alarmId}/status")
    fun updateAlarmStatus(
            @Path("alarmId") alarmId: String,
            @Body params: RequestPutAlarmStatus
    ): Single<ResponseBody>

    /**
     * Unlike deleteAllAlarms, a single delete sends the device through the deviceId query;
     * AlarmRepository passes the selected device id or an empty string.
     */
    @DELETE("setting/alarms/{alarmId}")
    fun deleteAlarm(
            @Path("alarmId") alarmId: String,
            @Query("deviceId") deviceId: String
    ): Single<ResponseBody>

    @DELETE("setting/alarms")
    fun deleteAllAlarms(): Single<ResponseBody>

    /**
     * AlarmRepository fills this map with a single alarmName entry holding the name to check.
     */
    @POST("setting/alarms/validate/name")
    fun validateNickName(
            @Body params: HashMap<String, Any?>
    ): Single<ResponseBody>
}
