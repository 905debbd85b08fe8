/*
 * Wraps SmartHomeServiceClient calls for smart home service providers, devices, groups,
 * notifications and account linking. Each method forwards to one client call. The repository
 * creates its own client instead of receiving one, and returns what the client returns, so callers
 * subscribe and handle errors. Only the notification methods reshape data: fetchNotificationOn
 * reduces the response to its first setting's on flag, and updateNotification wraps a single
 * setting in a request body.
 */
package com.skt.aladdin.ui.services.smarthome

import com.skt.aladdin.ui.services.smarthome.model.SmartHomeNotification
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeSPAuthInfo
import com.skt.aladdin.ui.services.smarthome.network.SmartHomeServiceClient
import io.reactivex.Single
import io.reactivex.functions.Function

class SmartHomeRepository {
    private val api = SmartHomeServiceClient()

    fun fetchServiceProvider(serviceProviderTypeCode: String) =
        api.disconnect(serviceProviderTypeCode)

    fun fetchDevicesInfo(forFindDevice: Boolean) =
        api.getDevices(forFindDevice)

    fun fetchDevicesInfoBySp(serviceProviderTypeCode: String) =
        api.getDevicesBySP(serviceProviderTypeCode)

    fun fetchGroups() = api.getGroups()

    fun fetchNotificationOn(serviceProviderTypeCode: String) =
        api.getNotifications(serviceProviderTypeCode)
            .map(NotificationOnMapper)

    /**
     * Always passes the same app callback URI; only the provider type code varies.
     */
    fun fetchAuthUri(contentProviderTypeCode: String) =
        api.getOAuth2Uri(
            contentProviderTypeCode = contentProviderTypeCode,
            appCallback = "nugu://oauth2result/smart_home"
        )

    fun fetchSpAuthInfo(serviceProviderTypeCode: String): Single<SmartHomeSPAuthInfo> {
        return api.getSPAuthInfo(serviceProviderTypeCode)
    }

    fun fetchServiceProviders() = api.getServiceProviders(true)

    fun updateNotification(serviceProviderTypeCode: String, isChecked: Boolean) =
        api.updateNotifications(
            serviceProviderTypeCode,
            SmartHomeNotification(
                serviceProviderTypeCode,
                listOf(
                    SmartHomeNotification.NotificationSetting(
                        on = isChecked
                    )
                )
            )
        )

    fun linkAccount(accountType: String, id: String, userCertTknVal: String) =
        api.updateSmartHomeAuthInfo(accountType, id, userCertTknVal)

    fun linkAppLink(appLinkToken: String, tid: String) =
        api.updateSmartHomeTidInfo(appLinkToken, tid)

    /**
     * An empty settings list makes first() throw NoSuchElementException; for settings [on=true,
     * on=false] the result is true.
     */
    private object NotificationOnMapper : Function<SmartHomeNotification, Boolean?> {
        override fun apply(it: SmartHomeNotification): Boolean? = it.settings.first().on
    }
}
