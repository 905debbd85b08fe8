/*
 * Holds one device's settings, with every field nullable and defaulting to null except
 * wakeupWordList, and translates device feature identifiers in both directions. supportFeatures
 * carries raw server ids. getAvailableFeatures turns them into DeviceFeature entries through the
 * Lookup companion, and hasFeature tests membership in that result. toServerIds goes the other
 * way, from SDK SupportFeature values to server ids, matched on the enum name each entry stores.
 */
package com.skt.aladdin.ui.setting.device.info.model

import androidx.annotation.Keep

import com.skt.aladdin.ui.setting.device.defaultservice.model.UserDefaultServiceInfo
import com.skt.aladdin.ui.setting.voice.network.model.VoiceSetting
import com.skt.nugumobilebase.network.ServerQualifier
import com.skt.nugumobilebase.nugusdk.data.context.deviceinfo.SupportFeature

@Keep
data class SettingDeviceInfo(
    val aicloudAuthenticationToken: String? = null,
    val defaultServices: Map<String, UserDefaultServiceInfo>? = null,
    val deviceActiveYesno: String? = null,
    val deviceApplicationVersion: String? = null,
    val deviceBluetoothActiveYesno: String? = null,
    val deviceExternalId: String? = null,
    val deviceFirmwareVersion: String? = null,
    val deviceId: String? = null,
    val deviceLocationLatitudeValue: String? = null,
    val deviceLocationLongitudeValue: String? = null,
    val deviceLocationValue: String? = null,
    val deviceModelName: String? = null,
    val deviceNickName: String? = null,
    val deviceOSVersion: String? = null,
    val deviceSdkVersion: String? = null,
    val deviceTypeCode: String? = null,
    val deviceUniqueId: String? = null,
    val deviceVersionNumber: String? = null,
    val deviceWifiSsid: String? = null,
    val firmwareReleaseVersionNumber: String? = null,
    val firmwareVersionNumber: String? = null,
    val hotspotSsid: String? = null,
    val internalWakeupYesno: String? = null,
    val responseFailBeepYesno: String? = null,
    val responseSuccessBeepYesno: String? = null,
    val supportFeatures: List<String>? = null,
    val updateMandatoryYesno: String? = null,
    val userExternalId: String? = null,
    val userId: String? = null,
    val wakeupBeepYesno: String? = null,
    val wakeupFilterYesno: String? = null,
    val wakeupName: String? = null,
    val wakeupWord: String? = null,
    val wakeupWordList: WakeupWordList,
    val deviceSetting: DeviceVoiceOrderInfo? = null,

    /**
     * 기본 닉네임을 저장한다.
     */
    val defaultNickName : String? = null,
    val otaTtsYesno : String? = null,
    val nuguVoiceSetting: VoiceSetting? = null
) {

    /**
     * 현재 디바이스의 연결 상태를 저장한다.
     */
    @ServerQualifier
    var isDisconnected: Boolean = false

    // Rebuilt on every call and drops ids with no matching entry, so ["POSITION", "UNKNOWN"]
    // yields [LOCATION], and a null supportFeatures yields an empty list.
    fun getAvailableFeatures(): List<DeviceFeature> = supportFeatures?.mapNotNull {
        DeviceFeature.Lookup.findByServerId(it)
    } ?: ArrayList()

    // Each call rebuilds the feature list and scans it linearly.
    fun hasFeature(feature: DeviceFeature) = feature in getAvailableFeatures()

    /**
     * 서버 기능 ID와 SDK 지원 기능 이름의 매핑
     */
    @ServerQualifier
    enum class DeviceFeature(private val serverId: String, private val featureName: String) {
        // The server id can differ from the constant's own name (LOCATION is "POSITION",
        // HOME_THEME is "HOME_THEME_PHOTO"), so lookups must compare getServerId(), never name.
        NICKNAME("NICKNAME", SupportFeature.NAME.name),
        LOCATION("POSITION", SupportFeature.LOCATION.name),
        WAKEUP_WORD("WAKEUP_WORD", SupportFeature.WAKEUP.name),

        WAKEUP_SOUND("WAKEUP_EFFECT", SupportFeature.WAKEUP_EFFECT.name),

        RESPONSE_SOUND("RESPONSE_EFFECT", SupportFeature.RESPONSE_EFFECT.name),

        RESPONSE_FAIL_SOUND(
            "RESPONSE_FAIL_EFFECT",
            SupportFeature.RESPONSE_FAIL_EFFECT.name
        ),

        OTA_TTS("OTA_TTS", SupportFeature.OTA.name),

        WIFI("WIFI", SupportFeature.WIFI.name),

        HOTSPOT("HOTSPOT", SupportFeature.HOTSPOT.name),

        VOICE_ORDER("VOICE_ORDER", ""),
        VOICE_ORDER_CJO("VOICE_ORDER_CJO", ""),
        VOICE_ORDER_SK_STOA("VOICE_ORDER_SKSTOA", ""),

        HOME_THEME("HOME_THEME_PHOTO", SupportFeature.USER_THEME.name);

        fun getFeatureName() = featureName

        fun getServerId() = serverId

        companion object Lookup {

            /**
             * Cached once because values() returns a new array on every call.
             */
            private val allValues = values()

            /**
             * Returns the first entry in declaration order whose stored feature name equals name,
             * or null when none does.
             */
            private fun findByFeatureName(name: String): DeviceFeature? {
                allValues.forEach { feature ->
                    if (feature.getFeatureName() == name) {
                        return feature
                    }
                }
                return null
            }

            /**
             * The comparison is exact and case-sensitive, so "position" finds nothing and returns
             * null.
             */
            fun findByServerId(serverID: String): DeviceFeature? {
                allValues.forEach { feature ->
                    if (feature.getServerId() == serverID) {
                        return feature
                    }
                }
                return null
            }

            /**
             * A null list gives an empty result. Null elements and names with no matching entry
             * are skipped. Input order and duplicates are kept, so [LOCATION, null, LOCATION]
             * gives ["POSITION", "POSITION"].
             */
            fun toServerIds(features: List<SupportFeature?>?): List<String> {
                val serverIds = arrayListOf<String>()
                // return@forEach skips only the current element, not the rest of the loop.
                features?.forEach { feature ->
                    findByFeatureName(feature?.name ?: return@forEach)?.let { deviceFeature2 ->
                        serverIds.add(deviceFeature2.getServerId())
                    }
                }
                return serverIds
            }

        }

    }

}
