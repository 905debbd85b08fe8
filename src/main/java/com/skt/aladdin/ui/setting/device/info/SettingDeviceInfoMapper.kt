/*
 * Merges three sources into a new SettingDeviceInfo. Nicknames, firmware and SDK versions and the
 * voice setting are copied from the stored info; versions, location, unique ID, features and
 * wake-up data come from the device context; beep, Wi-Fi, hotspot and OTA guide values come from
 * the directive result payload. Missing sections leave their fields null instead of defaulting,
 * apart from the wake-up list.
 */
package com.skt.aladdin.ui.setting.device.info

import com.skt.aladdin.ui.setting.device.info.model.SettingDeviceInfo
import com.skt.aladdin.ui.setting.device.info.model.WakeupWord
import com.skt.aladdin.ui.setting.device.info.model.WakeupWordList
import com.skt.aladdin.ui.setting.device.info.model.nugusdk.DeviceInfoExtraGetPayload
import com.skt.nugumobilebase.nugusdk.data.context.DeviceContextResponse
import com.skt.nugumobilebase.nugusdk.data.context.deviceinfo.WakeUpWordData
import com.skt.nugumobilebase.nugusdk.data.directive.DirectiveResultData
import com.skt.nugumobilebase.ui2.toYesNo

class SettingDeviceInfoMapper {

    /**
     * A null input yields an empty list with a blank default name. Each entry's wakeupName fills
     * both wakeupName and wakeupWord, and its use flag is turned into a yes/no value.
     */
    private fun toWakeupWordList(data: WakeUpWordData?): WakeupWordList {
        val wakeupWordList = mutableListOf<WakeupWord>()

        data?.wakeupWordList?.let { list ->
            list.forEach { wakeup ->
                WakeupWord(
                    useYesno = wakeup.use.toYesNo(),
                    wakeupName = wakeup.wakeupName,
                    wakeupWord = wakeup.wakeupName)
                    .run { wakeupWordList.add(this) }
            }
        }

        // The default name is "" when either the data or its defaultWakeupName is null.
        return WakeupWordList(data?.defaultWakeupName ?: "", wakeupWordList)
    }

    // Builds a new device info from the stored settings, the device context and the extra-info directive result.
    fun toSettingDeviceInfo(deviceInfo: SettingDeviceInfo,
                            contextResponse: DeviceContextResponse,
                            directiveResultData: DirectiveResultData<DeviceInfoExtraGetPayload>): SettingDeviceInfo {

        // Null when any level of the chain is absent, which leaves every context-derived field
        // null.
        val deviceInfoContext =
            contextResponse.context.supportedInterfaces?.deviceInfo

        // The payload itself is used without a null check; only its nested sections are checked
        // one by one.
        val responsePayload = directiveResultData.resultData

        return SettingDeviceInfo(
            deviceApplicationVersion = deviceInfoContext?.versions?.deviceApplicationVersion,
            deviceLocationLatitudeValue = deviceInfoContext?.location?.latitude,
            deviceLocationLongitudeValue = deviceInfoContext?.location?.longitude,
            deviceLocationValue = deviceInfoContext?.location?.value,
            defaultNickName = deviceInfo.defaultNickName,
            deviceNickName = deviceInfo.deviceNickName,
            firmwareVersionNumber = deviceInfo.firmwareVersionNumber,
            deviceSdkVersion = deviceInfo.deviceSdkVersion,
            deviceUniqueId = deviceInfoContext?.name?.deviceUniqueId,
            deviceVersionNumber = deviceInfoContext?.versions?.deviceVersionNumber,
            supportFeatures = SettingDeviceInfo.DeviceFeature.Lookup.toServerIds(deviceInfoContext?.supportedFeatures),
            responseFailBeepYesno = responsePayload.responseFailEffect?.let { it.responseFailBeep.toYesNo() },
            responseSuccessBeepYesno = responsePayload.responseEffect?.let { it.responseSuccessBeep.toYesNo() },
            wakeupBeepYesno = responsePayload.wakeupEffect?.let { it.wakeupBeep.toYesNo() },
            wakeupName = deviceInfoContext?.wakeup?.wakeupName,
            wakeupWordList = toWakeupWordList(deviceInfoContext?.wakeup),
            deviceWifiSsid = responsePayload.wifi?.ssid,
            hotspotSsid = responsePayload.hotspot?.ssid,
            otaTtsYesno = responsePayload.ota?.let { it.guideTts.toYesNo() },
            nuguVoiceSetting = deviceInfo.nuguVoiceSetting
        )
    }
}
