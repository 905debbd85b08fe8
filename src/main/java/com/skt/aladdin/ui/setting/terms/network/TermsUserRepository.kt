/*
 * Exposes both terms endpoints through the retrofit instance inherited from SecondaryServer,
 * applying networkScheduler to each Single before handing it to the caller.
 */
package com.skt.aladdin.ui.setting.terms.network

import com.skt.aladdin.ui.setting.terms.model.TermsContentProviderInfo
import com.skt.aladdin.ui.setting.terms.model.TermsUserInfo
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single

class TermsUserRepository : SecondaryServer() {

    /**
     * Kotlin runs the superclass constructor before this initializer, so the inherited retrofit is
     * read once when the repository is constructed.
     */
    private val termsUserApi = retrofit.create(TermsUserApiInterface::class.java)

    fun getTermsByContentProvider(contentProviderTypeCode:String): Single<TermsContentProviderInfo> {
        return termsUserApi.getTermsByContentProvider(contentProviderTypeCode).networkScheduler()
    }

    fun getTermsUser(): Single<List<TermsUserInfo>> {
        return termsUserApi.getTermsUser().networkScheduler()
    }
}
