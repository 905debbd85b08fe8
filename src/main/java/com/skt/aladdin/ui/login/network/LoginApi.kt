/*
 * Wraps LoginService with the retrofit instance inherited from SecondaryServer. It builds each
 * request body as a string-keyed map and runs every returned Single through networkScheduler, so
 * callers get already-scheduled streams.
 */
package com.skt.aladdin.ui.login.network

import com.skt.aladdin.ui.login.model.TidLogin
import com.skt.aladdin.ui.login.model.TidTokenInfo
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import okhttp3.ResponseBody

class LoginApi : SecondaryServer() {

    /**
     * Created once per LoginApi instance.
     */
    private val loginService: LoginService = retrofit.create(LoginService::class.java)

    fun createUser(stateId: String, idToken: String): Single<ResponseBody> {
        val params = hashMapOf<String, Any>()
        params["stateId"] = stateId
        params["idToken"] = idToken
        // createUser and updateUser send the same two fields; LoginService routes them to the same
        // path with POST and PUT respectively.
        return loginService.createUser(params).networkScheduler()
    }

    fun getTidTokenInfo(idToken: String): Single<TidTokenInfo> {
        return loginService.getTidTokenInfo(idToken).networkScheduler()
    }

    fun login(stateId: String, idToken: String, fcmToken: String): Single<TidLogin> {
        val params = hashMapOf<String, Any>()
        params["stateId"] = stateId
        params["idToken"] = idToken
        // A fixed literal sent on every login, not read from the build at runtime.
        params["applicationVersionNumber"] = "3.6.0"
        // The fcmToken argument is sent under the appPushToken key.
        params["appPushToken"] = fcmToken
        params["applicationTypeCode"] = "MBL_AND"

        return loginService.login(params).networkScheduler()
    }

    fun logoutUser(): Single<ResponseBody> {
        return loginService.logoutUser().networkScheduler()
    }

    fun updateUser(stateId: String, idToken: String): Single<ResponseBody> {
        val params = hashMapOf<String, Any>()
        params["stateId"] = stateId
        params["idToken"] = idToken
        return loginService.updateUser(params).networkScheduler()
    }
}
