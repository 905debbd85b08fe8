/*
 * Declares the Retrofit calls that read and write the push setting as Rx singles, both on the same
 * relative path.
 */
package com.skt.aladdin.ui.setting.app.network

import com.skt.aladdin.ui.setting.app.model.SettingAppPush
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.PUT

interface SettingAppApiInterface {
    @GET("setting/push")
    fun getPushState(): Single<SettingAppPush>

    @PUT("setting/push")
    fun updatePushState(@retrofit2.http.Body params: HashMap<String, String>): Single<ResponseBody>
}
