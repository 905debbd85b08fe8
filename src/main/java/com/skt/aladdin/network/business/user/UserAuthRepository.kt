/*
 * Sends phone-verification and push-token requests. Each method packs its arguments into a
 * string-keyed map, which becomes the request body of the matching Retrofit call. It then applies
 * networkScheduler to the result. Only the authentication-number call has a typed response, which
 * carries an smsToken.
 */
package com.skt.aladdin.network.business.user

import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import okhttp3.ResponseBody

class UserAuthRepository : SecondaryServer() {
    private val service = retrofit.create(UserAuthService::class.java)

    fun verifyPhoneNumber(
        delivery: Boolean,
        serviceTypeCode: String,
        phoneNumber: String
    ): Single<ResponseBody> {
        // These keys are the field names in the request body, so they must match the server's
        // names. delivery and serviceTypeCode are sent the same way in both verification calls.
        val params = hashMapOf<String, Any>(
            "delivery" to delivery,
            "serviceTypeCode" to serviceTypeCode,
            "userAuthenticationPhoneNumber" to phoneNumber
        )
        return service.verifyPhoneNumber(params).networkScheduler()
    }

    fun verifyPhoneAuthenticationNumber(
        delivery: Boolean,
        serviceTypeCode: String,
        authenticationNumber: String
    ): Single<UserAuthResultResponse> {
        val params = hashMapOf<String, Any>(
            "delivery" to delivery,
            "serviceTypeCode" to serviceTypeCode,
            "phoneAuthenticationNumber" to authenticationNumber
        )
        return service.verifyPhoneAuthenticationNumber(params).networkScheduler()
    }

    /**
     * Unlike the verification calls, this one is a POST, and its body carries only the token under
     * appPushToken.
     */
    fun updateAppPushToken(pushToken: String): Single<ResponseBody> {
        val params = hashMapOf<String, Any>(
            "appPushToken" to pushToken
        )
        return service.updateAppPushToken(params).networkScheduler()
    }
}
