/*
 * Maps every TidLogin to SUCCEED without reading its fields, as an RxJava Function.
 */
package com.skt.aladdin.ui.login

import com.skt.aladdin.ui.login.model.TidLogin
import io.reactivex.functions.Function

object LoginResultMapper : Function<TidLogin, LoginModel.LoginResult> {
    override fun apply(t: TidLogin) =
        LoginModel.LoginResult.SUCCEED
}
