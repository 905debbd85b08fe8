/*
 * Gives callers one method per user-settings endpoint. It builds the API implementation from the
 * retrofit instance inherited from SecondaryServer. Every fetch or update forwards to a single
 * endpoint and applies the shared networkScheduler extension before returning the Single.
 */
package com.skt.aladdin.ui.setting.user.network

import com.skt.aladdin.ui.setting.user.model.UserBankItem
import com.skt.aladdin.ui.setting.user.model.UserDefaultBankInfo
import com.skt.aladdin.ui.setting.user.model.UserService
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import okhttp3.ResponseBody

class UserServiceRepository : SecondaryServer() {

    /**
     * This initializer runs after the SecondaryServer constructor, so the inherited retrofit is
     * already set. It is created once per repository instance.
     */
    private val api = retrofit.create(UserServiceApiInterface::class.java)

    fun fetchBankList(): Single<List<UserBankItem>> {
        return api.getBankList().networkScheduler()
    }

    fun fetchDefaultBankInfo(): Single<UserDefaultBankInfo> {
        return api.getUserDefaultBankInfo().networkScheduler()
    }

    fun fetchServiceSettings(): Single<UserService> {
        return api.getServiceSettings().networkScheduler()
    }

    fun updateDefaultBank(selectBankCode: String): Single<ResponseBody> {
        // The PUT body holds only one key, so a call sends {"bankCode": selectBankCode}. The value
        // is passed through unchecked.
        val params = hashMapOf<String, Any>(
            "bankCode" to selectBankCode
        )

        return api.updateUserDefaultBankInfo(params).networkScheduler()
    }

}
