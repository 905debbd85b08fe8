/*
 * Wraps the ServiceCommonService Retrofit interface, created from the retrofit instance inherited
 * from SecondaryServer, and exposes each call as a Single passed through networkScheduler. Every
 * method hands its arguments straight to the matching service method and caches nothing. Because
 * Retrofit Singles are cold, each subscription issues a new request.
 */
package com.skt.aladdin.ui.services.common.network

import com.skt.aladdin.ui.services.common.model.LoginInfo
import com.skt.aladdin.ui.services.common.model.ServiceBanner
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single

class ServiceCommonRepository : SecondaryServer() {
    private val service: ServiceCommonService = retrofit.create(ServiceCommonService::class.java)

    fun fetchDetailService(serviceTypeCode: String): Single<ServiceItem> = service.getDetailService(serviceTypeCode).networkScheduler()
    /**
     * Same ServiceItem result as fetchDetailService, but requested from the serviceDetail endpoint
     * instead of the services one.
     */
    fun fetchDetailServiceWithNotCheckOSSupport(serviceTypeCode: String): Single<ServiceItem> = service.getDetailServiceWithNotCheckOSSupport(serviceTypeCode).networkScheduler()
    fun fetchServiceBanner(serviceTypeCode: String): Single<ServiceBanner> = service.getServiceBanner(serviceTypeCode).networkScheduler()

    /**
     * cpTypeCode fills the path and callbackUri becomes a query parameter; the reply carries
     * redirect_uri.
     */
    fun login(cpTypeCode: String, callbackUri: String): Single<LoginInfo> = service.login(cpTypeCode, callbackUri).networkScheduler()
}
