/*
 * Turns a TidTokenInfo's shouldLogout() into a Single that holds NEED_LOGOUT or SUCCEED, chosen
 * through pick, for use in flatMap.
 */
package com.skt.aladdin.ui.login

import com.skt.aladdin.ui.login.model.TidTokenInfo
import com.skt.nugumobilebase.ui2.pick
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

object LogoutCheckMapper : Function<TidTokenInfo, SingleSource<out LoginModel.LoginResult>>  {
    override fun apply(t: TidTokenInfo) =
        Single.just(t.shouldLogout().pick(LoginModel.LoginResult.NEED_LOGOUT,
            LoginModel.LoginResult.SUCCEED
        ))
}
