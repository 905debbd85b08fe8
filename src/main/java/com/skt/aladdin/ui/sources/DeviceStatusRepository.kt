/*
 * Applies device setting changes by one of two routes chosen per device. NUGU SDK devices get one
 * directive through the device gateway. Other devices get a status list PUT through the device
 * setting API. The volume directive reads one value from the shared device status stream to choose
 * between a NuguBtv control and a Speaker SetVolume. Both routes report the outcome as a String.
 */
package com.skt.aladdin.ui.sources

import com.skt.aladdin.model.network.setting.device.DeviceStatus
import com.skt.aladdin.model.network.setting.device.UserDevice
import com.skt.aladdin.model.nugusdk.BluetoothDirective.BluetoothPayload
import com.skt.aladdin.model.nugusdk.DiscoverableMode
import com.skt.aladdin.model.nugusdk.MicDirective.MicPayload
import com.skt.aladdin.model.nugusdk.NuguBtvDirective.NuguBtvPayload
import com.skt.aladdin.model.nugusdk.SpeakerDirective.SpeakerPayload
import com.skt.aladdin.network.business.setting.device.DeviceSettingRepository
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import com.skt.nugumobilebase.nugusdk.data.context.common.OnOffType
import com.skt.nugumobilebase.holder.ValueHolder
import com.skt.nugumobilebase.ui2.pick
import com.skt.nugumobilebase.ui2.toOnOff
import io.reactivex.Single
import io.reactivex.functions.Function
import okhttp3.ResponseBody

class DeviceStatusRepository(private val deviceSettingApi: DeviceSettingRepository,
                             private val deviceGatewayApi: DeviceGatewayClient) : DeviceStatusUpdater {
    // NUGU SDK devices get a directive for the first given setting; other devices get a status list.
    override fun updateDeviceStatus(userDevice: UserDevice,
                                    isBtOnOff: Boolean?,
                                    isMicOnOff: Boolean?,
                                    isMoodLightOnOff: Boolean?,
                                    volume: Int?,
                                    alarmVolume: Int?): Single<String> {
        // Only the first non-null argument is sent, checked in the order Bluetooth, mic, volume,
        // alarm volume, and isMoodLightOnOff is never used on this route. For example,
        // isMicOnOff=true with volume=30 sends only SetMic. If all are null, an empty string is
        // returned with no network call.
        if (userDevice.isUseNuguSDK()) {
            return if (null != isBtOnOff) {
                // pick chooses between the start and finish discoverable-mode values from
                // isBtOnOff, and that value's name becomes the directive name in the Bluetooth
                // namespace.
                deviceGatewayApi.sendDirectiveWithResult(userDevice.deviceId,
                        isBtOnOff.pick(DiscoverableMode.StartDiscoverableMode, DiscoverableMode.FinishDiscoverableMode).name,
                        "Bluetooth",
                        version = "1.0",
                        payload = BluetoothPayload())
            } else if (null != isMicOnOff) {
                deviceGatewayApi.sendDirectiveWithResult(userDevice.deviceId,
                        "SetMic",
                        "Mic",
                        version = "1.0",
                        payload = MicPayload(isMicOnOff.pick(OnOffType.ON, OnOffType.OFF))
                )
            } else if (null != volume) {
                // Takes one status value. It is false when the holder has no status, and
                // first(false) also gives false if the stream completes empty. If the stream never
                // emits, the directive is never sent.
                com.skt.aladdin.audio.DeviceStatusRepository.statusObservable
                        .take(1)
                        .map(ShouldUseBtvVolumeMapper)
                        .first(false)
                        .flatMap { shouldUseBtvVolume ->
                            if (shouldUseBtvVolume == true) {
                                deviceGatewayApi.sendDirectiveWithResult(userDevice.deviceId,
                                        "SendControl",
                                        "NuguBtv",
                                        version = "1.0",
                                        payload = NuguBtvPayload(volume))
                            } else {
                                deviceGatewayApi.sendDirectiveWithResult(userDevice.deviceId,
                                        "SetVolume",
                                        "Speaker",
                                        version = "1.0",
                                        payload = SpeakerPayload("NUGU", volume))
                            }
                        }
            } else if (null != alarmVolume) {
                // Alarm volume goes to the same Speaker SetVolume directive as normal volume,
                // tagged ALARM instead of NUGU.
                deviceGatewayApi.sendDirectiveWithResult(userDevice.deviceId,
                        "SetVolume",
                        "Speaker",
                        version = "1.0",
                        payload = SpeakerPayload("ALARM", alarmVolume))
            } else {
                // Nothing was requested, so no directive is sent.
                Single.just("")
            }
        } else {
            // Every non-null flag is added, in the order BLUETOOTH, MIC, MOODLIGHT, VOLUME;
            // alarmVolume is not sent on this route. For example, isBtOnOff=false with volume=7
            // gives two entries, the second being VOLUME with "7". With all arguments null, an
            // empty list is still PUT.
            val statusList: ArrayList<HashMap<String, Any>> = ArrayList()

            isBtOnOff?.let {
                // createStatusMap returns a non-null map, so each ?.let here always adds the
                // entry.
                it.toOnOff().let { onOff ->
                    createStatusMap("BLUETOOTH", onOff)?.let { body ->
                        statusList.add(body)
                    }
                }
            }
            isMicOnOff?.let {
                it.toOnOff().let { onOff ->
                    createStatusMap("MIC", onOff)?.let { body ->
                        statusList.add(body)
                    }
                }
            }
            isMoodLightOnOff?.let {
                it.toOnOff().let { onOff ->
                    createStatusMap("MOODLIGHT", onOff)?.let { body ->
                        statusList.add(body)
                    }
                }
            }
            volume?.let {
                createStatusMap("VOLUME", it.toString())?.let { body ->
                    statusList.add(body)
                }
            }

            // The body has the shape {"statusList": [ {deviceStatusType, value}, ... ]}, and the
            // response body is read into a String.
            return deviceSettingApi.putDeviceStatus(userDevice.deviceId, hashMapOf("statusList" to statusList))
                    .map(ResponseBodyToString)
        }
    }

    /**
     * Builds one status entry keyed by deviceStatusType and value; the value is always a string,
     * such as a toOnOff result or a volume number.
     */
    private fun createStatusMap(type: String, value: String): HashMap<String, Any> {
        return hashMapOf(
                "deviceStatusType" to type,
                "value" to value)
    }

    private object ResponseBodyToString : Function<ResponseBody, String> {
        override fun apply(it: ResponseBody): String {
            // ResponseBody.string() reads the whole body and closes it, so the body can be read
            // only once.
            return it.string()
        }
    }

    /**
     * A missing status yields false.
     */
    private object ShouldUseBtvVolumeMapper : Function<ValueHolder<DeviceStatus>, Boolean?> {
        override fun apply(it: ValueHolder<DeviceStatus>): Boolean? {
            // The elvis operator means this never returns null despite the nullable return type.
            return it.value?.shouldUseBtvVolume ?: false
        }
    }
}
