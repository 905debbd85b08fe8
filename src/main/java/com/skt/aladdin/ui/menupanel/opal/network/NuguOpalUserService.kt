/*
 * Retrofit endpoint whose OpalUserInfo reply comes wrapped in the services Response type.
 */
package com.skt.aladdin.ui.menupanel.opal.network

import com.skt.aladdin.ui.menupanel.opal.data.OpalUserInfo
import com.skt.aladdin.ui.services.opal.data.Response
import io.reactivex.Single
import retrofit2.http.GET

interface NuguOpalUserService {

    /**
     * 오팔 사용자 정보 획득
     */
    @GET("nugu-senior/user")
    fun getOpalUserInfo(): Single<Response<OpalUserInfo>>
}
