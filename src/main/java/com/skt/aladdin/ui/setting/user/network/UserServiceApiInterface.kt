/*
 * Declares the Retrofit endpoints for finance bank data and user service settings. Each call
 * returns an RxJava Single that emits one parsed response or an error. UserServiceRepository
 * builds the implementation from this interface and adds threading to each call.
 */
package com.skt.aladdin.ui.setting.user.network

import com.skt.aladdin.ui.setting.user.model.UserBankItem
import com.skt.aladdin.ui.setting.user.model.UserDefaultBankInfo
import com.skt.aladdin.ui.setting.user.model.UserService
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

/**
 * Relative paths resolve against the base URL of the Retrofit instance that creates this
 * interface. The PUT returns the raw ResponseBody without parsing it.
 */
interface UserServiceApiInterface {

    /**
     * 금융 은행 리스트 확인
     */
    @GET("integration/finance/banks")
    fun getBankList(): Single<List<UserBankItem>>

    /**
     * 금융 기본은행 정보
     */
    @GET("integration/finance/default/bank")
    fun getUserDefaultBankInfo(): Single<UserDefaultBankInfo>

    /**
     * 금융 기본은행 정보 업데이트
     */
    @PUT("integration/finance/default/bank")
    fun updateUserDefaultBankInfo(
        @Body params: HashMap<String, Any>
    ): Single<ResponseBody>

    /**
     * 유저 서비스 설정 정보 확인
     */
    @GET("setting/serviceSettings")
    fun getServiceSettings(): Single<UserService>
}
