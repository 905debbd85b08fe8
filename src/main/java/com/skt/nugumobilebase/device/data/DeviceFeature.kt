/*
 * Holds one device model's features: pocId, deviceTypeCode, name and localDevice are required,
 * while every other field is nullable and private. Most nullable fields are read through accessors
 * that turn null into false, ConnectionMode.NONE, -1 or an empty string, so only imageUrl, prefix
 * and serviceTypeCode can hand null to callers. Some checks are derived rather than stored: the
 * app kind comes from the text of pocId, and AP or Bluetooth support comes from the connection
 * mode. Instances are built through the companion's create, whose optional parameters all default
 * to null, or through its empty and speaker presets.
 */
package com.skt.nugumobilebase.device.data

import androidx.annotation.Keep
import com.skt.nugumobilebase.ui2.pick

/**
 * As a data class, equals, hashCode and copy use every constructor parameter, the private flags
 * included, so two features that differ only in a hidden flag are unequal.
 */
@Keep
data class DeviceFeature(
    val pocId: String,
    val deviceTypeCode: String,
    val name: String,
    val localDevice: Boolean,
    private val aliasName: String?,
    private val imageUrl: String?,
    private val serviceTypeCode: String?,
    private val prefix: String?,
    private val connectionMode: ConnectionMode?,
    private val showTutorial: Boolean?,
    private val supportRemoteControl: Boolean?,
    private val needWifiSetting: Boolean?,
    private val mobileDevice: Boolean?,
    private val btv: Boolean?,
    private val tmap: Boolean?,
    private val appDevice: Boolean?,
    private val auto: Boolean?,
    private val insideDevice: Boolean?,
    private val needEncrypted: Boolean?,
    private val uniqueIdLength: Int? = null,
    private val use: Boolean?
) {
    fun imageUrl() = imageUrl

    fun prefix(): String? {
        return prefix
    }

    /**
     * Appends one underscore to a non-null prefix, so "abc" gives "abc_" and an empty prefix gives
     * "_"; a null prefix gives an empty string, not "null_".
     */
    fun prefixWithUnderScore(): String {
        return prefix()?.run { "${this}_" } ?: ""
    }

    fun isShowTutorial(): Boolean {
        return showTutorial ?: false
    }

    fun serviceTypeCode(): String? {
        return serviceTypeCode
    }

    /**
     * A null mode maps to NONE, which makes both isSupportBTMode and isSupportAPMode false.
     */
    fun connectionMode(): ConnectionMode {
        return connectionMode ?: ConnectionMode.NONE
    }

    /**
     * COMPLEX counts here and also in isSupportAPMode, so a COMPLEX device reports both Bluetooth
     * and AP support.
     */
    fun isSupportBTMode(): Boolean {
        return connectionMode() == ConnectionMode.BLUETOOTH || connectionMode() == ConnectionMode.COMPLEX
    }

    /**
     * The condition is true only when aliasName holds non-blank text; pick gets aliasName as
     * trueValue and name as falseValue, and a null result becomes an empty string.
     */
    fun aliasName(): String {
        return aliasName.isNullOrBlank().not().pick(
            trueValue = aliasName,
            falseValue = name
        ) ?: ""
    }

    /**
     * Both ends are matched ignoring case, so "APP.x.Android" qualifies; the mobileDevice flag
     * plays no part here.
     */
    fun isAndroidApp(): Boolean {
        return pocId.startsWith("app", true) && pocId.endsWith(".android", true)
    }

    fun isIosApp(): Boolean {
        return pocId.startsWith("app", true) && pocId.endsWith(".ios", true)
    }

    /**
     * Unlike isAndroidApp, this needs the mobileDevice flag rather than an "app" prefix, so a
     * pocId of "app.x.android" with mobileDevice null returns false.
     */
    fun isNuguAndroidApp(): Boolean {
        return isMobileDevice() && pocId.endsWith(".android", true)
    }

    fun isNuguIOSApp(): Boolean {
        return isMobileDevice() && pocId.endsWith(".ios", true)
    }

    fun isSupportAPMode(): Boolean {
        return connectionMode() == ConnectionMode.WIFI || connectionMode() == ConnectionMode.COMPLEX
    }

    fun isSupportRemoteControl(): Boolean {
        return supportRemoteControl ?: false
    }

    fun needEncrypted(): Boolean {
        return needEncrypted ?: false
    }

    fun needWifiSetting(): Boolean {
        return needWifiSetting ?: false
    }

    fun isMobileDevice(): Boolean {
        return mobileDevice ?: false
    }

    fun isUsable(): Boolean {
        return use ?: false
    }

    fun isBtv(): Boolean {
        return btv ?: false
    }

    fun isTmap(): Boolean {
        return tmap ?: false
    }

    fun isAppDevice(): Boolean {
        return appDevice ?: false
    }

    fun isNuguAuto(): Boolean {
        return auto ?: false
    }

    fun isInsideDevice(): Boolean {
        return insideDevice ?: false
    }

    /**
     * -1 stands for no stored length, so a caller should check that the result is non-negative
     * before using it as a length.
     */
    fun uniqueIdLength(): Int {
        return uniqueIdLength ?: -1
    }

    companion object {
        /** A feature of no device: what a lookup that finds none stands for. */
        fun empty(): DeviceFeature = create("", "", "", false)

        /**
         * Fixed preset with WIFI mode, so isSupportAPMode is true and isSupportBTMode is false;
         * imageUrl, serviceTypeCode and uniqueIdLength stay null, so uniqueIdLength() returns -1.
         */
        fun createSpeakerDefault(): DeviceFeature {
            return create(
                pocId = "speaker.nugu.nu100",
                deviceTypeCode = "DVC_SPK",
                name = "NUGU",
                localDevice = true,
                aliasName = "NUGU",
                prefix = "NUGU_",
                connectionMode = ConnectionMode.WIFI,
                showTutorial = true,
                supportRemoteControl = true,
                needWifiSetting = true,
                mobileDevice = false,
                btv = false,
                tmap = false,
                appDevice = false,
                auto = false,
                insideDevice = false,
                needEncrypted = false,
                use = true
            )
        }

        /**
         * Passes each argument to the constructor unchanged; because every optional argument
         * defaults to null, any flag left unset reads as false through its accessor.
         */
        fun create(
            pocId: String,
            deviceTypeCode: String,
            name: String,
            localDevice: Boolean,
            aliasName: String? = null,
            imageUrl: String? = null,
            serviceTypeCode: String? = null,
            prefix: String? = null,
            connectionMode: ConnectionMode? = null,
            showTutorial: Boolean? = null,
            supportRemoteControl: Boolean? = null,
            needWifiSetting: Boolean? = null,
            mobileDevice: Boolean? = null,
            btv: Boolean? = null,
            tmap: Boolean? = null,
            appDevice: Boolean? = null,
            auto: Boolean? = null,
            insideDevice: Boolean? = null,
            needEncrypted: Boolean? = null,
            uniqueIdLength: Int? = null,
            use: Boolean? = null
        ) = DeviceFeature(
            pocId = pocId,
            deviceTypeCode = deviceTypeCode,
            name = name,
            localDevice = localDevice,
            aliasName = aliasName,
            imageUrl = imageUrl,
            serviceTypeCode = serviceTypeCode,
            prefix = prefix,
            connectionMode = connectionMode,
            showTutorial = showTutorial,
            supportRemoteControl = supportRemoteControl,
            needWifiSetting = needWifiSetting,
            mobileDevice = mobileDevice,
            btv = btv,
            tmap = tmap,
            appDevice = appDevice,
            auto = auto,
            insideDevice = insideDevice,
            needEncrypted = needEncrypted,
            uniqueIdLength = uniqueIdLength,
            use = use
        )
    }
}
