/*
 * Wraps the Retrofit mood-light service so that every call returns a Single already passed through
 * networkScheduler. Every call except updateAlarmSettings adds the id from DeviceInfo2, using an
 * empty string when it is null. The read and update calls always send isVoice as false. The
 * service object is created on first use from the inherited retrofit instance.
 */
package com.skt.aladdin.ui.services.moodlight.network

import com.skt.aladdin.ui.services.moodlight.data.MoodLightAlarm
import com.skt.aladdin.ui.services.moodlight.data.MoodLightSetting
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import okhttp3.ResponseBody

class MoodLightRepository : SecondaryServer() {

    /**
     * Built lazily, so retrofit is first read on the first repository call and not during
     * construction.
     */
    private val service: MoodLightService by lazy {
        retrofit.create(
            MoodLightService::class.java
        )
    }

    /**
     * 설정/알람 삭제.
     */
    fun removeSettings(): Single<Unit> {
        return service.removeMoodLightSettings(DeviceInfo2.getDeviceId() ?: "")
            .networkScheduler()
    }

    /**
     * 알람 정보 가져옴.
     */
    fun getAlarmSettings(): Single<MoodLightAlarm> {
        return service.getAlarmSettings(DeviceInfo2.getDeviceId() ?: "", false)
            .networkScheduler()
    }

    /**
     * 설정(Lighting) 조회
     */
    fun getLightSettings(): Single<MoodLightSetting> {
        return service.getLightSettings(DeviceInfo2.getDeviceId() ?: "", false)
            .networkScheduler()
    }

    /**
     * 플랫폼에서 디바이스로의 push data 전송을 위한 REST API
     */
    fun postDataToDevice(body:HashMap<String, String>): Single<ResponseBody> {
        // Here the device id goes into the URL path instead of a query parameter.
        return service.postDataToDevice(DeviceInfo2.getDeviceId() ?: "", body)
            .networkScheduler()
    }

    /**
     * 알람 정보 수정.
     */
    fun updateAlarmSettings(param: MoodLightAlarm.AlarmValue): Single<Unit> {
        // Unlike the other calls, no device id is added; the alarm body is sent exactly as given.
        return service.updateAlarmSettings(param, false).networkScheduler()
    }

    /**
     * 설정(Lighting) 수정.
     */
    fun updateLightSettings(param: MoodLightSetting.SettingValue): Single<MoodLightSetting> {
        // copy builds a new SettingValue with deviceId replaced, so the caller's param is left
        // unchanged.
        return service.updateLightSettings(param.copy(deviceId = DeviceInfo2.getDeviceId() ?: ""), false).networkScheduler()
    }
}
