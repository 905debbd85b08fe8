/*
 * Declares the Retrofit endpoint that fetches app-wide common settings as a single-result RxJava
 * stream.
 */
package com.skt.aladdin.network.business.setting.appcommoninfo

import com.skt.aladdin.model.network.setting.appcommoninfo.AppCommonInfo
import io.reactivex.Single
import retrofit2.http.GET

interface AppCommonInfoInterface {
    @GET("setting/common/app")
    fun getAppCommonInfo(): Single<AppCommonInfo>
}
