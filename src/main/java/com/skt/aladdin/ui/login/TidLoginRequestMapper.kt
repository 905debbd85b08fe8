package com.skt.aladdin.ui.login

import com.skt.aladdin.ui.login.model.TidLogin
import com.skt.aladdin.ui.login.network.LoginApi
import io.reactivex.SingleSource
import io.reactivex.functions.Function

class TidLoginRequestMapper(
    private val stateId: String,
    private val idToken: String
) : Function<String, SingleSource<out TidLogin>> {
    /**
     * The upstream String is sent as the push token, and each call builds a new LoginApi.
     */
    override fun apply(t: String) =
        LoginApi().login(stateId, idToken, fcmToken = t)
}
