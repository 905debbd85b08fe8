package com.skt.aladdin.ui.services.common.network

import com.skt.aladdin.ui.services.common.model.LoginInfo
import com.skt.aladdin.ui.services.common.model.ServiceBanner
import com.skt.aladdin.ui.services.common.model.ServiceItem
import i.a.s
import retrofit2.z.f_2
import retrofit2.z.t

interface ServiceCommonService {

    @f_2("setting/menu/services/serviceTypeCodes/{serviceTypeCode}")
    fun getDetailService(@retrofit2.z.s("serviceTypeCode")serviceTypeCode: String): s<ServiceItem>

    /**
     * Takes the same serviceTypeCode as getDetailService but calls the serviceDetail path instead.
     */
    @f_2("setting/menu/serviceDetail/serviceTypeCodes/{serviceTypeCode}")
    fun getDetailServiceWithNotCheckOSSupport(@retrofit2.z.s("serviceTypeCode")serviceTypeCode: String): s<ServiceItem>

    @f_2("setting/common/banner/service/{serviceTypeCode}")
    fun getServiceBanner(@retrofit2.z.s("serviceTypeCode")serviceTypeCode: String): s<ServiceBanner>

    /**
     * cpTypeCode fills the path segment; callbackUri is sent as a query parameter.
     */
    @f_2("auth/oauth2/login/{cpTypeCode}")
    fun login(@retrofit2.z.s("cpTypeCode")cpTypeCode: String, @t("callbackUri")callbackUri: String): s<LoginInfo>

}
