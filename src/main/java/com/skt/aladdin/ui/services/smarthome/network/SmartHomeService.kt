package com.skt.aladdin.ui.services.smarthome.network

import com.skt.aladdin.ui.services.smarthome.model.SmartHomeAuthUriInfo
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeDevicesInfo
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeDevicesInfoBySP
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeGroup
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeNotification
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeSPAuthInfo
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeServiceProvidersInfo
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit declaration of the smart home endpoints. Paths have no leading slash, so Retrofit
 * resolves them against the base URL's own path instead of the host root. Most endpoints use the
 * v2 routes. The two auth updates use v1 routes under the CP_SMH content provider and take a plain
 * string map as the body. getOAuth2Uri also uses a v1 route and names its query parameter
 * cpTypeCode. Several v2 routes share the {service-provider-type-code} path segment, so the same
 * code string selects the provider for devices, notifications, auth status and disconnect. Calls
 * declared as Completable (group delete, notification update) report only success or failure and
 * drop any body. Calls declared as Single<ResponseBody> hand back the raw body, leaving parsing
 * and closing to the caller.
 */
interface SmartHomeService {

    /**
     * SMH 연동 상태 등록
     */
    @PUT("v1/nugush/users/me/content-providers/CP_SMH/tid-auth")
    fun updateSmartHomeTidInfo(@Body body:HashMap<String,String>): Single<ResponseBody>

    /**
     * SMH 인증 state 업데이트
     */
    @PUT("v1/nugush/users/me/content-providers/CP_SMH/auth-token")
    fun updateSmartHomeAuthInfo(@Body params: HashMap<String, String>): Single<ResponseBody>

    //region v2
    /**
     * 연동 중인 IoT 서비스 제공자 정보 리스트 조회
     * @param withStatus boolean
     * @return SmartHomeServiceProvidersInfo (v2)
     */
    @GET("v2/nugush/users/me/service-providers")
    fun getServiceProviders(@Query("withStatus") withStatus: Boolean): Single<SmartHomeServiceProvidersInfo>

    /**
     * v2 연동 서비스 제공자의 디바이스 상태 조회
     * @param withStatus boolean
     * @return SmartHomeDevicesInfo (v2)
     */
    @GET("v2/nugush/users/me/devices")
    fun getDevices(@Query("withStatus") withStatus: Boolean): Single<SmartHomeDevicesInfo>

    /**
     * v2 서비스 제공자별 디바이스 리스트 조회
     * @param serviceProviderTypeCode String
     * @return SmartHomeDevicesInfoBySP (v2)
     */
    @GET("v2/nugush/users/me/service-providers/{service-provider-type-code}/devices")
    fun getDevicesBySP(@Path("service-provider-type-code") serviceProviderTypeCode: String): Single<SmartHomeDevicesInfoBySP>

    /**
     * 연동된 서비스 제공자의 알림 설정 정보 조회
     * @param serviceProviderTypeCode String
     * @return SmartHomeNotification (v2)
     */
    @GET("v2/nugush/users/me/service-providers/{service-provider-type-code}/notifications")
    fun getNotifications(@Path("service-provider-type-code") serviceProviderTypeCode: String): Single<SmartHomeNotification>

    /**
     * 연동된 서비스 제공자의 알림 설정 정보 수정
     * @param notification SmartHomeNotification
     * @return Completable (v2)
     */
    @PUT("v2/nugush/users/me/service-providers/{service-provider-type-code}/notifications")
    fun updateNotifications(@Path("service-provider-type-code") serviceProviderTypeCode: String, @Body notification: SmartHomeNotification): Completable

    /**
     * 연동된 서비스 제공자의 인증 주소 조회
     * @param contentProviderTypeCode String
     * @param appCallback String
     * @return SmartHomeAuthUriInfo (v1)
     */
    @GET("v1/nugush/oauth2/auth-uri")
    fun getOAuth2Uri(@Query("cpTypeCode") contentProviderTypeCode: String, @Query("appCallback") appCallback: String): Single<SmartHomeAuthUriInfo>

    /**
     * 연동된 개별 서비스 제공자의 인증 상태 조회
     * @param serviceProviderTypeCode String
     * @return SmartHomeSPAuthInfo (v2)
     */
    @GET("v2/nugush/users/me/service-providers/{service-provider-type-code}")
    fun getSPAuthInfo(@Path("service-provider-type-code") serviceProviderTypeCode: String): Single<SmartHomeSPAuthInfo>

    /**
     * 개별 서비스 제공자 연동 해제
     * @param serviceProviderTypeCode String
     * @return ResponseBody (v2)
     */
    @DELETE("v2/nugush/users/me/service-providers/{service-provider-type-code}")
    fun disconnect(@Path("service-provider-type-code") serviceProviderTypeCode: String): Single<ResponseBody>

    /**
     * 단말에 저장된 사용자의 그룹 정보 조회
     * @return List<SmartHomeGroup> (v2)
     */
    @GET("v2/nugush/users/me/groups")
    fun getGroups(): Single<List<SmartHomeGroup>>

    /**
     * 그룹 추가
     * @return SmartHomeGroup (v2)
     */
    @POST("v2/nugush/users/me/groups")
    fun postGroup(@Body group: SmartHomeGroupRequestBody): Single<SmartHomeGroup>

    /**
     * 단말에 저장된 사용자의 특정 그룹 정보 조회
     * @return SmartHomeGroup (v2)
     */
    @GET("v2/nugush/users/me/groups/{groupId}")
    fun getGroup(@Path("groupId") groupId: Long): Single<SmartHomeGroup>

    /**
     * 그룹 수정
     * @return SmartHomeGroup (v2)
     */
    @PUT("v2/nugush/users/me/groups/{groupId}")
    fun putGroup(@Path("groupId") groupId: Long, @Body group: SmartHomeGroupRequestBody): Single<SmartHomeGroup>

    /**
     * 그룹 삭제
     * @return Completable (v2)
     */
    @DELETE("v2/nugush/users/me/groups/{groupId}")
    fun deleteGroup(@Path("groupId") groupId: Long): Completable

    /**
     * 단말에 저장된 사용자의 그룹 icon 정보 조회
     * @return List<SmartHomeGroup.SmartHomeGroupIcon> (v2)
     */
    @GET("v2/nugush/users/me/group-icons")
    fun getGroupIcons(): Single<List<SmartHomeGroup.SmartHomeGroupIcon>>
    //endregion v2
}
