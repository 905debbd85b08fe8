/*
 * Declares the user authentication endpoints. Two PUTs verify the phone number and the
 * authentication number, and a POST sends the push token. Each one sends the caller's map as the
 * request body.
 */
package com.skt.aladdin.network.business.user

import retrofit2.http.Body
import io.reactivex.Single
import java.util.HashMap
import okhttp3.ResponseBody
import retrofit2.http.POST
import retrofit2.http.PUT

interface UserAuthService {
    @PUT("auth/user/phone")
    fun verifyPhoneNumber(@Body params: HashMap<String, Any>): Single<ResponseBody>

    @PUT("auth/user/phone/result")
    fun verifyPhoneAuthenticationNumber(@Body params: HashMap<String, Any>): Single<UserAuthResultResponse>

    @POST("auth/user/appPushToken")
    fun updateAppPushToken(@Body params: HashMap<String, Any>): Single<ResponseBody>
}
