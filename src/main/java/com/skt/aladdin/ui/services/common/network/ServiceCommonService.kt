/*
 * Retrofit interface whose methods map to GET endpoints relative to the base URL of the Retrofit
 * instance that creates it. Each method returns one decoded model as a Single. Path placeholders
 * are filled from the argument named in @Path, and Retrofit URL-encodes those values.
 */
package com.skt.aladdin.ui.services.common.network

import com.skt.aladdin.ui.services.common.model.LoginInfo
import com.skt.aladdin.ui.services.common.model.ServiceBanner
import com.skt.aladdin.ui.services.common.model.ServiceItem
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface ServiceCommonService {

    @GET("setting/menu/services/serviceTypeCodes/{serviceTypeCode}")
    fun getDetailService(@retrofit2.http.Path("serviceTypeCode")serviceTypeCode: String): Single<ServiceItem>

    @GET("setting/menu/serviceDetail/serviceTypeCodes/{serviceTypeCode}")
    fun getDetailServiceWithNotCheckOSSupport(@retrofit2.http.Path("serviceTypeCode")serviceTypeCode: String): Single<ServiceItem>

    @GET("setting/common/banner/service/{serviceTypeCode}")
    fun getServiceBanner(@retrofit2.http.Path("serviceTypeCode")serviceTypeCode: String): Single<ServiceBanner>

    @GET("auth/oauth2/login/{cpTypeCode}")
    fun login(@retrofit2.http.Path("cpTypeCode")cpTypeCode: String, @Query("callbackUri")callbackUri: String): Single<LoginInfo>

}
