/*
 * Loads a device's mood light alarms as a list: from the device context when isUseNuguSDK() is
 * true, and from MoodLightRepository's alarm settings otherwise.
 */
package com.skt.aladdin.ui.services.moodlight.data.usecase

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.moodlight.usecase.GetAlarmsUseCase
import com.skt.aladdin.ui.services.alarm.AlarmMapper
import com.skt.aladdin.ui.services.moodlight.data.MoodLightAlarm
import com.skt.aladdin.ui.services.moodlight.network.MoodLightRepository
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import io.reactivex.Single

class AlarmListFetcher(
    private val moodLightApi: MoodLightRepository,
    private val deviceGatewayApi: DeviceGatewayClient,
    private val mapper: AlarmMapper,
    ) : GetAlarmsUseCase {

    /**
     * Both paths emit a single list; the non-SDK branch wraps its one alarm-settings response as a
     * one-element list.
     */
    override fun getAlarms(device: UserDevice): Single<List<MoodLightAlarm>> =
        if (device.isUseNuguSDK()) {
            // If any link in context.supportedInterfaces.alerts.allAlerts is null, the result is
            // an empty list rather than an error; otherwise AlarmMapper converts the alerts.
            deviceGatewayApi.fetchDeviceContext(device.deviceId).map { deviceContext ->
                deviceContext.context.supportedInterfaces?.alerts?.allAlerts?.let { alerts ->
                    mapper.toMoodLightAlarms(alerts)
                } ?: emptyList()
            }
        } else moodLightApi.getAlarmSettings().map { listOf(it) }
}
