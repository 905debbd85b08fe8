/*
 * Applies an edited mood light alarm to a device. When isUseNuguSDK() is true, it sends Alerts
 * directives through DeviceGatewayClient. An active alarm becomes a SetAlert, preceded by a
 * DeleteAlerts for its key when a key exists, and an inactive alarm becomes a DeleteAlerts only.
 * Other devices pass just the alarm value to MoodLightRepository.updateAlarmSettings. Every branch
 * emits Unit on success, so callers see only completion or an error.
 */
package com.skt.aladdin.ui.services.moodlight.data.usecase

import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.ui.moodlight.usecase.UpdateAlarmUseCase
import com.skt.aladdin.ui.services.alarm.AlarmDirective
import com.skt.aladdin.ui.services.common.SodCodeMap
import com.skt.aladdin.ui.services.moodlight.data.MoodLightAlarm
import com.skt.aladdin.ui.services.moodlight.network.MoodLightRepository
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import com.skt.nugumobilebase.nugusdk.data.context.nugualerts.Alerts
import com.skt.nugumobilebase.nugusdk.data.directive.DeviceDirectiveData
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.toYesNo
import io.reactivex.Single

class AlarmSetter(
    private val moodLightApi: MoodLightRepository,
    private val deviceGatewayApi: DeviceGatewayClient,
) : UpdateAlarmUseCase {

    override fun update(
            device: UserDevice,
            uniqueKey: String?,
            alarmValue: MoodLightAlarm.AlarmValue,
            lightTypeValue: String,
            groupSet: HashMap<String, Any>?,
    ): Single<Unit> =
        if (device.isUseNuguSDK()) {
            when {
                // The activation flag decides the operation: an inactive alarm is removed from the
                // device rather than sent with activation set to false.
                alarmValue.isActive -> {
                    // The colon is stripped from the time, so "07:30" reaches buildScheduledTime
                    // as "0730". The repeat type is chosen from DAILY or NO_REPEAT by
                    // isRepeatable, and the token is built from the device id.
                    val setAlertPayload = AlarmDirective.PayloadForSetAlert(
                        playServiceId = "nugu.builtin.moodlight",
                        token = DeviceDirectiveData.createAppId(device.deviceId),
                        alertType = AlarmDirective.AlarmKind.ACTION.value,
                        scheduledTime = AlarmDirective.buildScheduledTime(alarmValue.time.replace(":",""), alarmValue.isRepeatable.toYesNo()),
                        activation = alarmValue.isActive,
                        repeat = AlarmDirective.buildRepeat(
                            alarmValue.isRepeatable.toYesNo(),
                            alarmValue.isRepeatable.pick(
                                SodCodeMap.RepeatType.DAILY.name,
                                SodCodeMap.RepeatType.NO_REPEAT.name,
                            )),
                        assets = buildAssets(lightTypeValue,groupSet)
                    )
                    // With no usable key there is no earlier alert to remove, so only SetAlert is
                    // sent.
                    if (uniqueKey.isNullOrEmpty()) {
                        deviceGatewayApi.sendDirectiveWithResult(
                            device.deviceId,
                            AlarmDirective.AlertOperation.SetAlert.name,
                            "Alerts",
                            null,
                            "1.0",
                            setAlertPayload,
                        ).map { Unit }
                    } else {
                        // an existing alert is deleted before the new one is set
                        deviceGatewayApi.sendDirectiveWithResult(
                            device.deviceId,
                            AlarmDirective.AlertOperation.DeleteAlerts.name,
                            "Alerts",
                            null,
                            "1.0",
                            AlarmDirective.PayloadForDeleteAlerts(
                                playServiceId = "nugu.builtin.moodlight",
                                tokens = listOf(uniqueKey)
                            ),
                        ).flatMap {
                            // Because the calls are chained with flatMap, SetAlert is sent only
                            // after DeleteAlerts succeeds; if the delete fails, its error ends the
                            // Single and no new alert is set.
                            deviceGatewayApi.sendDirectiveWithResult(
                                device.deviceId,
                                AlarmDirective.AlertOperation.SetAlert.name,
                                "Alerts",
                                null,
                                "1.0",
                                setAlertPayload,
                            )
                        }.map { Unit }
                    }
                }
                else -> {
                    // Removes the alert identified by uniqueKey under the same playServiceId that
                    // SetAlert uses.
                    deviceGatewayApi.sendDirectiveWithResult(
                        device.deviceId,
                        AlarmDirective.AlertOperation.DeleteAlerts.name,
                        "Alerts",
                        null,
                        "1.0",
                        AlarmDirective.PayloadForDeleteAlerts(
                            playServiceId = "nugu.builtin.moodlight",
                            tokens = listOf(uniqueKey ?: ""),
                        ),
                    ).map { Unit }
                }
            }
        } else moodLightApi.updateAlarmSettings(alarmValue)

    /**
     * Wraps the light type and the optional group settings into one asset; a null groupSet is
     * passed through as a null resource.
     */
    private fun buildAssets(lightTypeValue: String, groupSet: HashMap<String, Any>?): List<Alerts.Alert.Asset> {
        return listOf(
            Alerts.Alert.Asset(
                type = lightTypeValue,
                resource = groupSet
            )
        )
    }
}
