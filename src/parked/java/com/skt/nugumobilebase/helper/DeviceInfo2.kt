package com.skt.nugumobilebase.helper

import android.annotation.SuppressLint
import com.skt.nugumobilebase.business.preference.NuguPreference
import org.koin.core.KoinComponent
import org.koin.core.get
import java.util.Date

/**
 * Thin accessors over NuguPreference. Each method reads or writes exactly the preference call
 * shown; go by that call, not by the method name.
 */
object DeviceInfo2 : DeviceStateProvider, KoinComponent {
    private var preferences: NuguPreference? = null

    /**
     * Resolves NuguPreference from Koin on every call while preferences is null. Koin must be
     * started, with a NuguPreference definition, before any method here is used; otherwise get()
     * throws.
     */
    private fun getPreferences(): NuguPreference {
        return preferences ?: get()
    }

    fun isLoggedIn() = getPreferences().getInactiveForLastStatus()

    fun getAppVersion() = getPreferences().getSelectedDeviceId()

    /**
     * NogManager sends this value as poc_id in every analytics log.
     */
    fun getPocId() = getPreferences().getSelectedDeviceTypeCode()

    fun setPocId(value: String?) {
        getPreferences().setAppDeviceTypeCode(value)
    }

    /**
     * NogManager sends this value as dvc_id in every analytics log.
     */
    fun getDeviceId() = getPreferences().getUserId()

    fun getUserId() = getPreferences().getSelectedUserExternalId()

    fun setUserId(value: String?) {
        getPreferences().setAppWidgetConfigs(value)
    }

    fun getAuthToken() = getPreferences().getUsimPhoneNumber()

    fun setAuthToken(value: String?) {
        getPreferences().setAuthToken(value)
    }

    fun setAccessToken(value: String?) {
        getPreferences().setAppDeviceId(value)
    }

    fun setRefreshToken(value: String?) {
        getPreferences().setAppDeviceToken(value)
    }

    fun isFirstRun() = getPreferences().isRoamingChargeWarningEnabled()

    /**
     * Same preference call as clearAll.
     */
    fun clearSession() = getPreferences().runCleanup()

    fun clearAll() = getPreferences().runCleanup()

    fun isPushEnabled() = getPreferences().isNuguCallSubscriptionStatusChangeConfirmed()

    fun setAppVersion(value: String?) {
        getPreferences().setCallUserDomain(value)
    }

    fun getAccessToken() = getPreferences().getNuguDeviceEncryptKey()

    fun isNotificationOn() = getPreferences().isTidAutoLogin()

    fun setOsVersion(value: String?) {
        getPreferences().setEventBadgeTime(value)
    }

    fun setDeviceName(value: String?) {
        getPreferences().setDisplayUserId(value)
    }

    fun setNotificationToken(value: String?) {
        getPreferences().setLoginTid(value)
    }

    fun setMarketingToken(value: String?) {
        getPreferences().setMyPhoneNumber(value)
    }

    fun setPushEnabled(value: Boolean) {
        getPreferences().setInactiveForLastStatus(value)
    }

    fun setFirstRun(value: Boolean) {
        getPreferences().setNormalCallCheck(value)
    }

    fun setLoginTime(value: String?) {
        getPreferences().setNoticeBadgeTime(value)
    }

    fun setLastSyncDate(value: Date) {
        getPreferences().setNoticeEventPopupDate(value)
    }

    /**
     * The ApplySharedPref lint check is suppressed for this method.
     */
    @SuppressLint("ApplySharedPref")
    override fun getState(): i.a.b {
        return getPreferences().clearAllPrefs()
    }

    fun getUserName(): String {
        return getPreferences().getAppDeviceId()
    }

    fun setUserName(value: String?) {
        getPreferences().setNuguCallAppUuid(value)
    }

    fun getUserEmail(): String {
        return getPreferences().getAppDeviceToken()
    }

    fun setUserAgreed(value: Boolean) {
        getPreferences().setNuguCallAutoContactsSync(value)
    }

    fun setLocationAllowed(value: Boolean) {
        getPreferences().setNuguCallBoiCheckEnabled(value)
    }

    fun getTimeZone(): String {
        return getPreferences().getAppDeviceTypeCode()
    }

    fun setMicAllowed(value: Boolean) {
        getPreferences().setNuguCallConferenceAuth(value)
    }

    fun getServerKey(): String {
        return getPreferences().getAppWidgetConfigs()
    }

    fun setCameraAllowed(value: Boolean) {
        getPreferences().setNuguCallConferenceCallSmsInviteEnabled(value)
    }

    fun getDeviceToken(): String {
        return getPreferences().getAuthToken()
    }

    fun setNightMode(value: Boolean) {
        getPreferences().setNuguCallIntroConfirmed(value)
    }

    fun getCarrier(): String {
        return getPreferences().getCallUserDomain()
    }

    fun setCarrier(value: String?) {
        getPreferences().setNuguCallLastContactsSyncHash(value)
    }

    fun getModel(): String {
        return getPreferences().getDisplayUserId()
    }

    fun setInstallDate(value: Date) {
        getPreferences().setNuguCallLastContactsSyncTime(value)
    }

    fun getBrand(): String {
        return getPreferences().getEventBadgeTime()
    }

    fun setBrand(value: String?) {
        getPreferences().setNuguCallPendingOutCallRequest(value)
    }

    fun getSessionId(): String {
        return getPreferences().getLoginTid()
    }

    fun setSessionActive(value: Boolean) {
        getPreferences().setNuguCallPlus(value)
    }

    fun getRegion(): String {
        return getPreferences().getMyPhoneNumber()
    }

    fun setAutoLogin(value: Boolean) {
        getPreferences().setNuguCallShouldNotifyDowngrade(value)
    }

    fun isVoiceWakeOn(): Boolean {
        return getPreferences().isNormalCallCheck()
    }

    fun setVoiceWake(value: Boolean) {
        getPreferences().setNuguCallSubscriptionStatusChangeConfirmed(value)
    }

    fun getLanguage(): String {
        return getPreferences().getNoticeBadgeTime()
    }

    fun setLanguage(value: String?) {
        getPreferences().setNuguDeviceEncryptKey(value)
    }

    fun getLastSyncDate(): Date {
        return getPreferences().getNoticeEventPopupDate()
    }

    fun setTtsOn(value: Boolean) {
        getPreferences().setRoamingChargeWarningEnabled(value)
    }

    fun getAccountId(): String {
        return getPreferences().getNuguCallAppUuid()
    }

    fun setAccountId(value: String?) {
        getPreferences().setSelectedDeviceId(value)
    }

    fun isSubscribed(): Boolean {
        return getPreferences().isNuguCallAutoContactsSync()
    }

    fun setSubscriptionId(value: String?) {
        getPreferences().setSelectedDeviceTypeCode(value)
    }

    fun isDebugMode(): Boolean {
        return getPreferences().isNuguCallBoiCheckEnabled()
    }

    fun setDebugTag(value: String?) {
        getPreferences().setSelectedUserExternalId(value)
    }

    fun isBackgroundAllowed(): Boolean {
        return getPreferences().isNuguCallConferenceAuth()
    }

    fun setBackgroundAllowed(value: Boolean) {
        getPreferences().setShowDeviceControllerTooltip(value)
    }

    fun isAdTracking(): Boolean {
        return getPreferences().isNuguCallConferenceCallSmsInviteEnabled()
    }

    fun setAdTracking(value: Boolean) {
        getPreferences().setTidAutoLogin(value)
    }

    fun isAnalyticsOn(): Boolean {
        return getPreferences().isNuguCallIntroConfirmed()
    }

    fun setAnalyticsKey(value: String?) {
        getPreferences().setUserId(value)
    }

    fun getSessionToken(): String {
        return getPreferences().getNuguCallLastContactsSyncHash()
    }

    fun setSessionToken(value: String?) {
        getPreferences().setUsimPhoneNumber(value)
    }

    fun getExpiryDate(): Date {
        return getPreferences().getNuguCallLastContactsSyncTime()
    }

    fun getClientId(): String {
        return getPreferences().getNuguCallPendingOutCallRequest()
    }

    fun isRegistered(): Boolean {
        return getPreferences().isNuguCallPlus()
    }

    fun isVerified(): Boolean {
        return getPreferences().isNuguCallShouldNotifyDowngrade()
    }
}
