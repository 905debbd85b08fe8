/*
 * Declares the Retrofit endpoints for reading and writing a service group setting, each returning
 * an RxJava Single and keyed by a group type code placed in the URL path. Two paths are used: the
 * group path itself and its defaultSetting/v2 sub-path. GET calls pass their filters as a query
 * map, and PUT calls send a string map as the request body.
 */
package com.skt.aladdin.ui.setting.device.defaultservice.network

import com.skt.aladdin.ui.setting.device.defaultservice.model.UserDefaultService
import com.skt.aladdin.ui.setting.device.defaultservice.model.UserDefaultServiceInfo
import io.reactivex.Single
import java.util.HashMap
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface DefaultServiceApiInterface {

    @GET("setting/devices/serviceGroups/{serviceGroupTypeCode}")
    fun getServiceGroupList(
        @Path("serviceGroupTypeCode") serviceGroupTypeCode: String,
        @QueryMap queries: HashMap<String, String?> = hashMapOf()
    ): Single<UserDefaultService>

    @PUT("setting/devices/serviceGroups/{serviceGroupTypeCode}")
    fun putServiceGroup(
        @Path("serviceGroupTypeCode") serviceGroupTypeCode: String,
        @Body requestUserDeviceDefaultService: HashMap<String,String>
    ): Single<ResponseBody>

    /**
     * Unlike putServiceGroup, this body map allows null values, so an absent deviceUserExternalId
     * can still be placed in it.
     */
    @PUT("setting/devices/serviceGroups/{serviceGroupTypeCode}/defaultSetting/v2")
    fun putServiceGroupUserDefaultService(
        @Path("serviceGroupTypeCode") serviceGroupTypeCode: String,
        @Body requestUserDeviceDefaultService: HashMap<String,String?>
    ): Single<ResponseBody>

    @GET("setting/devices/serviceGroups/{serviceGroupTypeCode}/defaultSetting/v2")
    fun getServiceGroupUserDefaultService(
        @Path("serviceGroupTypeCode") serviceGroupTypeCode: String,
        @QueryMap queries: HashMap<String, String>
    ): Single<UserDefaultServiceInfo>
}
