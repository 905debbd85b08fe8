/*
 * Declares the Retrofit endpoints for phone verification: a GET for service detail by type code, a
 * POST that sends a phone number, and a PUT that confirms the entered code.
 */
package com.skt.nugumobilecall.ui.verification.network

import com.skt.nugumobilecall.ui.verification.model.ServiceItem
import com.skt.nugumobilecall.ui.verification.model.UserMdnVerification
import io.reactivex.Completable
import io.reactivex.Single
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * 전화번호 인증 API
 */
interface VerificationService {
    /**
     * 서비스 상세 정보를 조회한다.
     */
    @GET("setting/menu/serviceDetail/serviceTypeCodes/{serviceTypeCode}")
    fun getDetailServiceWithNotCheckOSSupport(
        @Path("serviceTypeCode") serviceTypeCode: String
    ): Single<ServiceItem>

    /**
     * The map becomes the request body, and Completable reports only success or failure.
     */
    @POST("call/users/mdn/verification")
    fun verifyPhoneNumber(@Body params: HashMap<String, Any?>): Completable

    /**
     * The caller supplies the Device-Id header, and the response carries the domain that the
     * repository uses to build the user URI.
     */
    @PUT("call/users/mdn/verification/decision")
    fun verifyPhoneAuthenticationNumber(
        @Header("Device-Id") deviceId: String,
        @Body params: HashMap<String, Any?>
    ): Single<UserMdnVerification>
}
