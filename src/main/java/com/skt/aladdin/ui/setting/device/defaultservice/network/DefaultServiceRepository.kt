/*
 * Turns plain method arguments into the path code plus a query or body map, then calls the
 * matching endpoint. The endpoint proxy is built from the retrofit instance that the
 * SecondaryServer superclass provides. Each Single goes through networkScheduler before it is
 * returned. Nothing is subscribed here, so a request runs only when the caller subscribes.
 */
package com.skt.aladdin.ui.setting.device.defaultservice.network

import com.skt.aladdin.ui.setting.device.defaultservice.model.UserDefaultService
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import okhttp3.ResponseBody

class DefaultServiceRepository : SecondaryServer() {
    /**
     * Created once per repository, during construction, from the superclass's retrofit.
     */
    private val api =
        retrofit.create(DefaultServiceApiInterface::class.java)


    fun putUserDefaultService(
        groupTypeCode: String,
        serviceTypeCode: String,
        deviceId: String,
        deviceUserExternalId: String?
        ): Single<ResponseBody> {
        // The keys must match the server's field names; deviceUserExternalId may be null, which is
        // why the endpoint's body type allows null values.
        val requestUserDeviceDefaultService = hashMapOf(
            Pair("serviceTypeCode", serviceTypeCode),
            Pair("deviceId", deviceId),
            Pair("deviceUserExternalId", deviceUserExternalId))
        return api.putServiceGroupUserDefaultService(groupTypeCode,requestUserDeviceDefaultService).networkScheduler()
    }

    fun getUserServiceGroup(
        groupTypeCode: String,
        deviceId: String,
        deviceUserExternalId: String?
    ):Single<UserDefaultService> {
        val queries = hashMapOf(
            Pair("deviceId", deviceId),
            Pair("deviceUserExternalId", deviceUserExternalId)
        )
        // Same endpoint as getServiceGroup, but narrowed to one device by the deviceId and
        // deviceUserExternalId query values.
        return api.getServiceGroupList(groupTypeCode,queries).networkScheduler()
    }


    // 서비스 그룹 조회
    fun getServiceGroup(groupTypeCode: String): Single<UserDefaultService> {
        // Relies on the interface's default empty query map, so the group is fetched without
        // device filters.
        return api.getServiceGroupList(groupTypeCode).networkScheduler()
    }

    // 서비스 그룹 설정
    fun putServiceGroup(serviceGroupTypeCode: String, serviceTypeCode: String): Single<ResponseBody> {
        // The body carries only serviceTypeCode, with no device fields, and goes to the group path
        // rather than defaultSetting/v2.
        val requestUserDeviceDefaultService = hashMapOf(
            Pair("serviceTypeCode", serviceTypeCode),
        )
        return api.putServiceGroup(serviceGroupTypeCode,requestUserDeviceDefaultService).networkScheduler()
    }

}
