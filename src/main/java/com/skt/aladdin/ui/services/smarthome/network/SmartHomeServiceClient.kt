/*
 * Gives the smart-home screens Rx calls to the REST endpoints declared in SmartHomeService. A
 * Retrofit proxy is built once per client instance. Each public method passes its arguments to the
 * matching proxy method and returns the result after networkScheduler(). The two auth-update
 * methods first put their string arguments into a HashMap, which becomes the request body. No
 * other state is kept between calls.
 */
package com.skt.aladdin.ui.services.smarthome.network

import com.skt.aladdin.ui.services.smarthome.model.SmartHomeAuthUriInfo
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeDevicesInfo
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeDevicesInfoBySP
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeGroup
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeNotification
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeSPAuthInfo
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeServiceProvidersInfo
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.network.NetworkClients
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.ResponseBody

/**
 * Each method forwards one to one to SmartHomeService. Single results go through
 * networkScheduler and Completable results through networkScheduler, so callers
 * receive the wrapped stream.
 */
class SmartHomeServiceClient : SecondaryServer() {

    /**
     * Built during construction from the apiUrl current at that moment, so later changes to
     * BuildEnvironment.server do not reach an existing client.
     */
    private val smartHomeService =
        NetworkClients.create(BuildEnvironment.server.apiUrl, NetworkClients.httpClient)
            .create(SmartHomeService::class.java)

    //region v2
    fun postGroup(group: SmartHomeGroupRequestBody): Single<SmartHomeGroup>
    { return smartHomeService.postGroup(group).networkScheduler() }

    /**
     * Success carries no payload, only completion or an error.
     */
    fun deleteGroup(groupId: Long): Completable
    { return smartHomeService.deleteGroup(groupId).networkScheduler() }

    /**
     * The provider's type code fills the path segment. The response body is handed back unparsed.
     */
    fun disconnect(serviceProviderTypeCode: String): Single<ResponseBody> {
        return smartHomeService.disconnect(serviceProviderTypeCode).networkScheduler()
    }

    /**
     * The flag goes out as the withStatus query parameter, for example true gives
     * ?withStatus=true.
     */
    fun getDevices(withStatus: Boolean): Single<SmartHomeDevicesInfo>
    { return smartHomeService.getDevices(withStatus).networkScheduler() }

    fun getDevicesBySP(serviceProviderTypeCode: String): Single<SmartHomeDevicesInfoBySP>
    { return smartHomeService.getDevicesBySP(serviceProviderTypeCode).networkScheduler() }

    fun getGroup(groupId: Long): Single<SmartHomeGroup>
    { return smartHomeService.getGroup(groupId).networkScheduler() }

    fun getGroupIcons(): Single<List<SmartHomeGroup.SmartHomeGroupIcon>>
    { return smartHomeService.getGroupIcons().networkScheduler() }

    fun getGroups(): Single<List<SmartHomeGroup>>
    { return smartHomeService.getGroups().networkScheduler() }

    fun getNotifications(serviceProviderTypeCode: String): Single<SmartHomeNotification>
    { return smartHomeService.getNotifications(serviceProviderTypeCode).networkScheduler() }

    /**
     * Both strings are sent as the query parameters cpTypeCode and appCallback.
     */
    fun getOAuth2Uri(contentProviderTypeCode: String, appCallback: String): Single<SmartHomeAuthUriInfo>
    { return smartHomeService.getOAuth2Uri(contentProviderTypeCode, appCallback).networkScheduler() }

    fun getSPAuthInfo(serviceProviderTypeCode: String): Single<SmartHomeSPAuthInfo>
    { return smartHomeService.getSPAuthInfo(serviceProviderTypeCode).networkScheduler() }

    fun getServiceProviders(withStatus: Boolean): Single<SmartHomeServiceProvidersInfo>
    { return smartHomeService.getServiceProviders(withStatus).networkScheduler() }

    /**
     * The group's own id fills the {groupId} path segment, so it appears in both URL and body. For
     * example, id 42 gives PUT v2/nugush/users/me/groups/42.
     */
    fun putGroup(group: SmartHomeGroupRequestBody): Single<SmartHomeGroup>
    { return smartHomeService.putGroup(group.id, group).networkScheduler() }

    /**
     * The type code fills the path and the notification object becomes the PUT body.
     */
    fun updateNotifications(serviceProviderTypeCode: String, notification: SmartHomeNotification): Completable
    { return smartHomeService.updateNotifications(serviceProviderTypeCode, notification).networkScheduler() }

    /**
     * The keys accountType, id and userCertTknVal are the field names the endpoint receives.
     * Renaming a parameter leaves the request unchanged, while editing a key changes it.
     */
    fun updateSmartHomeAuthInfo(accountType: String, id: String, userCertTknVal: String): Single<ResponseBody> {
        val map = hashMapOf(
            "accountType" to accountType,
            "id" to id,
            "userCertTknVal" to userCertTknVal
        )

        return smartHomeService.updateSmartHomeAuthInfo(map).networkScheduler()
    }

    /**
     * The body holds exactly two keys, appLinkToken and tid, built the same way as the auth-token
     * map above.
     */
    fun updateSmartHomeTidInfo(appLinkToken: String, tid: String): Single<ResponseBody> {
        val map = hashMapOf(
            "appLinkToken" to appLinkToken,
            "tid" to tid
        )

        return smartHomeService.updateSmartHomeTidInfo(map).networkScheduler()
    }
    //endregion v2
}
