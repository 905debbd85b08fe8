package com.skt.aladdin.network.business.user

import i.a.s
import java.util.HashMap
import l.j0
import retrofit2.z.o
import retrofit2.z.p

/**
 * All three take untyped maps; UserAuthRepository builds them with the key names.
 */
interface UserAuthService {
    @p("auth/user/phone")
    fun verifyPhoneNumber(@retrofit2.z.a params: HashMap<String, Any>): s<j0>

    @p("auth/user/phone/result")
    fun verifyPhoneAuthenticationNumber(@retrofit2.z.a params: HashMap<String, Any>): s<UserAuthResultResponse>

    @o("auth/user/appPushToken")
    fun updateAppPushToken(@retrofit2.z.a params: HashMap<String, Any>): s<j0>
}
