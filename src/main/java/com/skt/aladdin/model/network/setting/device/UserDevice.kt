/*
 * Models one registered device from a server response: raw yes/no flag strings, device
 * identifiers, and a required DeviceFeature that answers most type questions.
 * getDeviceConnectionName derives a short name from the feature type and deviceUniqueId.
 * getDisplayName and getDisplayNamePair build on that name and cache their result on first call.
 * isConnected and needToConnectWifi combine the wifi-setup need, SDK use, the SSID and the active
 * flag into a connection state.
 */
package com.skt.aladdin.model.network.setting.device

import androidx.annotation.Keep
import com.skt.aladdin.ui.setting.device.defaultservice.model.UserDefaultServiceInfo
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.device.data.DeviceType
import com.skt.nugumobilebase.network.ServerQualifier
import com.skt.nugumobilebase.ui2.pick

@Keep
data class UserDevice(
    val aicloudAuthenticationToken: String? = null,
    private val deviceActiveYesno: String? = null,
    private val deviceBluetoothActiveYesno: String? = null,
    val deviceExternalId: String? = null,
    val deviceId: String,
    val deviceLocationLatitudeValue: String? = null,
    val deviceLocationLongitudeValue: String? = null,
    val deviceLocationValue: String? = null,
    val deviceNickName: String? = null,
    val deviceTypeCode: String,
    val deviceUniqueId: String? = null,
    val deviceVersionNumber: String? = null,
    val deviceWifiSsid: String? = null,
    val firmwareReleaseVersionNumber: String? = null,
    val firmwareVersionNumber: String? = null,
    val hotspotSsid: String? = null,
    private val responseFailBeepYesno: String? = null,
    private val responseSuccessBeepYesno: String? = null,
    val serverCurrentTimeMillis: Long? = null,
    private val updateMandatoryYesno: String? = null,
    val userExternalId: String? = null,
    val userId: String? = null,
    val wakeupBeepYesno: String? = null,
    val wakeupName: String? = null,
    val wakeupWord: String? = null,
    val wakeupWordList: WakeupWordList? = null,
    val defaultServices: Map<String, UserDefaultServiceInfo>? = null,
    // Not null로 함
    private val feature: DeviceFeature,
    private val nuguSdkUse: Boolean,
) {

    /**
     * The cache is declared in the class body, not the constructor, so it plays no part in
     * data-class equals, hashCode or copy, and a copy starts with no cached value.
     */
    @field:ServerQualifier
    private lateinit var _displayName: String

    @field:ServerQualifier
    private lateinit var _displayNamePair: Pair<String?, String?>

    /**
     * True for the NUGU_CHIPS and TMAP_RSM_NAVIBOX types and for every non-local device.
     * getDeviceConnectionName checks this only after its BTV and NUGU Auto branches, so those two
     * keep their names even when not local.
     */
    private fun hasNoConnectionNameDevice(localDevice: DeviceType) =
        localDevice == DeviceType.NUGU_CHIPS || localDevice == DeviceType.TMAP_RSM_NAVIBOX || !isLocalDevice()

    private fun isActive() = deviceActiveYesno.isYes()

    /**
     * Strips colons before taking the tail, so "AA:BB:CC:DD" becomes "AABBCCDD" and then "CCDD".
     */
    private fun filteredDeviceUniqueId(numberCount : Int = 4) = deviceUniqueId?.filterNot { it == ':' }?.takeLast(numberCount)

    /**
     * Unlike filteredDeviceUniqueId, colons are kept, so "aa:bb:cc:dd" yields the prefix plus
     * "C:DD". A null id leaves only the prefix.
     */
    fun nuguAutoDeviceConnectionName() = feature.prefixWithUnderScore() + (deviceUniqueId?.takeLast(4)?.uppercase() ?: "")

    fun aliasName(): String? = feature.aliasName()

    fun deviceTypeCode(): String = feature.deviceTypeCode

    /**
     * Branch order decides the result: BTV and NUGU Auto are matched before the empty-name rule,
     * and a local device that passes that rule falls to the raw unique id.
     */
    fun getDeviceConnectionName(): String {
        return when {
            isBtv() -> {
                feature.prefixWithUnderScore() + filteredDeviceUniqueId()
            }
            isNuguAuto() -> {
                nuguAutoDeviceConnectionName()
            }
            hasNoConnectionNameDevice(localDevice()) -> {
                ""
            }
            isLocalDevice() -> {
                deviceUniqueId.toString()
            }
            else -> {
                deviceUniqueId ?: ""
            }
        }
    }

    /**
     * With nickname "Kitchen" and connection name "CCDD" this gives "Kitchen (CCDD)". With no
     * nickname it gives "CCDD" alone, and with neither it gives "". The string is built once and
     * then reused.
     */
    fun getDisplayName(): String {
        if(!::_displayName.isInitialized) {
            val buffer = StringBuilder()

            if (!deviceNickName.isNullOrBlank()) {
                buffer.append(deviceNickName)
                if (getDeviceConnectionName().isNotBlank()) {
                    buffer.append(" (${getDeviceConnectionName()})")
                }

            } else if (getDeviceConnectionName().isNotBlank()) {
                buffer.append(getDeviceConnectionName())
            }
            _displayName =  buffer.toString()
        }
        return _displayName
    }

    fun getDisplayNamePair(): Pair<String?,String?> {
        if(!::_displayNamePair.isInitialized) {
            // The first element is the nickname, falling back to the feature alias. The second is
            // chosen by pick between null and the connection name, keyed on whether that name is
            // blank.
            _displayNamePair = Pair<String?,String?>(deviceNickName ?: aliasName() , getDeviceConnectionName().isBlank().pick(null, getDeviceConnectionName()) )
        }
        return _displayNamePair
    }

    /**
     * Given isConnected, this can only be true for a wifi-setup device that does not use the NUGU
     * SDK and has a null or blank SSID.
     */
    val needToConnectWifi: Boolean
        get() = !isConnected() && needWifiSetting()

    fun imageUrl(): String? = feature.imageUrl()

    fun isAppDevice(): Boolean = feature.isAppDevice()

    fun isBtv(): Boolean = feature.isBtv()

    /**
     * A wifi-setup device counts as connected when it uses the SDK or reports an SSID. A BTV
     * device counts as connected only when its active flag is yes. Any other device is always
     * reported as connected.
     */
    fun isConnected(): Boolean {
        return if (needWifiSetting()) {
            if(isUseNuguSDK()) {
                true
            } else {
                !deviceWifiSsid.isNullOrBlank()
            }
        } else if (isBtv()) {
            isActive()
        } else {
            true
        }
    }

    fun isLocalDevice(): Boolean = feature.localDevice

    fun isMobileDevice() : Boolean = feature.isMobileDevice()

    fun isNuguAuto() : Boolean = feature.isNuguAuto()

    fun isSupportRemoteControl() : Boolean = feature.isSupportRemoteControl()

    fun isTmap(): Boolean = feature.isTmap()

    fun isUseNuguSDK() = nuguSdkUse

    fun localDevice(): DeviceType = DeviceType.fromDeviceTypeCodeOrDefault(feature.deviceTypeCode)

    fun name(): String? = feature.name

    fun needWifiSetting(): Boolean = feature.needWifiSetting()

    fun pocId(): String? = feature.pocId

    fun serviceTypeCode() = feature.serviceTypeCode()
}
