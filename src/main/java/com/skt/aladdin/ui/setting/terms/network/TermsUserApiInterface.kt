/*
 * Retrofit endpoints for terms: one returns the user's terms as a bare list, the other returns a
 * content provider's terms wrapped in TermsContentProviderInfo.
 */
package com.skt.aladdin.ui.setting.terms.network

import com.skt.aladdin.ui.setting.terms.model.TermsContentProviderInfo
import com.skt.aladdin.ui.setting.terms.model.TermsUserInfo
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface TermsUserApiInterface {

    @GET("customer/terms/user")
    fun getTermsUser(): Single<List<TermsUserInfo>>

    @GET("customer/terms/user/contentProviders/{content-provider-type-code}")
    fun getTermsByContentProvider(@Path("content-provider-type-code") contentProviderTypeCode:String): Single<TermsContentProviderInfo>

}
