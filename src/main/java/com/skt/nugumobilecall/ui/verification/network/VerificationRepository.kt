/*
 * Wraps the Retrofit VerificationService with three calls: checking terms agreement, sending a
 * phone number, and confirming the received code. Each call builds its own request and applies the
 * shared networkScheduler() extension, and successful code confirmation also updates CallManager's
 * own URI.
 */
package com.skt.nugumobilecall.ui.verification.network

import com.skt.nugumobilebase.common.AuthFailedException
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import com.skt.nugumobilecall.ui.verification.model.UserMdnVerification
import io.reactivex.Completable
import io.reactivex.Single
/**
 * 전화번호 인증 API를 호출한다.
 */
class VerificationRepository : SecondaryServer() {
    /**
     * Built once per repository from the retrofit instance inherited from SecondaryServer.
     */
    private val service: VerificationService =
        retrofit.create(VerificationService::class.java)

    /**
     * 서비스 약관 동의 여부를 조회한다.
     *
     * @param serviceTypeCode 서비스 코드
     * @return 약관 동의 완료 여부
     */
    fun isTermsAgreed(serviceTypeCode: String): Single<Boolean> =
        service.getDetailServiceWithNotCheckOSSupport(serviceTypeCode)
            .networkScheduler()
            .map(TermsAgreedMapper)

    /**
     * 입력한 인증번호를 서버로 확인요청하고, 그 결과를 반환한다.
     */
    fun verifyAuthenticationNumber(phoneNumber: String, authenticationNumber: String): Single<UserMdnVerification> {
        // ifEmpty turns an empty name into null so both empty and null throw right away, when the
        // method is called rather than as a Single error.
        val userName = DeviceInfo2.getUserName().ifEmpty { null } ?: throw AuthFailedException("Auth Device Id is null")
        val params = hashMapOf<String, Any?>(
            Pair("mdn", phoneNumber),
            Pair("phoneAuthenticationNumber", authenticationNumber)
        )
        // The same user name goes out as the Device-Id header and, on success, into the
        // CallManager URI as name@domain.
        return service.verifyPhoneAuthenticationNumber(deviceId = userName, params = params)
            .networkScheduler()
            .doOnSuccess(VerificationLogConsumer(userName))
    }

    /**
     * 입력한 전화번호를 서버로 전송한다.
     */
    fun requestPhoneVerification(phoneNumber: String): Completable {
        // The key here differs from the "mdn" key used when confirming the code.
        val params = hashMapOf<String, Any?>(Pair("userAuthenticationPhoneNumber", phoneNumber))
        return service.verifyPhoneNumber(params)
            .networkScheduler()
    }
}
