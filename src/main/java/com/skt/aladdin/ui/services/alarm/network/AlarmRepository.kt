package com.skt.aladdin.ui.services.alarm.network

import com.skt.aladdin.ui.services.alarm.data.RequestAlarm
import com.skt.aladdin.ui.services.alarm.data.RequestPutAlarmStatus
import com.skt.aladdin.ui.services.alarm.data.ResponseAlarm
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import okhttp3.ResponseBody

/**
 * Wraps AlarmService and applies networkSchedulersSingle to every call before returning it.
 */
class AlarmRepository :
    SecondaryServer() {

    /**
     * Retrofit is built on the first use of service, not when the repository is constructed.
     * Kotlin's default lazy is synchronised, so it is built only once even if several threads
     * touch it first.
     */
    private val alarmServiceLazy = lazy {
        retrofit.create(AlarmService::class.java)
    }

    private val service
        get() = alarmServiceLazy.value

    fun getAlarmList(): Single<List<ResponseAlarm>> {
        // The deviceId query carries the selected device's id (getAppVersion reads selectedDeviceId).
        // When none is selected, an empty string is sent and the request still goes out.
        val deviceId = DeviceInfo2.getAppVersion() ?: ""

        return service.getAlarmList(deviceId).networkScheduler()
    }

    fun deleteAllAlarms (): Single<ResponseBody> {
        return service.deleteAllAlarms().networkScheduler()
    }

    fun validateNickName(nickName: String): Single<ResponseBody> {
        // The server reads the name under the key "alarmName".
        return service.validateNickName(hashMapOf("alarmName" to nickName)).networkScheduler()
    }

    fun postAlarm(body: RequestAlarm): Single<ResponseBody> {
        return service.postAlarm(body).networkScheduler()
    }

    fun updateAlarm(alarmId:String, body: RequestAlarm): Single<ResponseBody> {
        return service.updateAlarm(alarmId, body).networkScheduler()
    }

    fun updateAlarmStatus(alarmId:String, body: RequestPutAlarmStatus): Single<ResponseBody> {
        return service.updateAlarmStatus(alarmId, body).networkScheduler()
    }

    fun deleteAlarm(alarmId:String): Single<ResponseBody> {
        // Same deviceId rule as getAlarmList: the selected device's id, or an empty string when it
        // is null.
        val deviceId = DeviceInfo2.getAppVersion() ?: ""
        return service.deleteAlarm(alarmId, deviceId).networkScheduler()
    }
}
