/*
 * Declares one Retrofit POST call that returns TidVerification data as an RxJava Single.
 */
package com.skt.aladdin.network.business.auth.tid

import com.skt.aladdin.model.network.auth.tid.TidVerification
import io.reactivex.Single
import retrofit2.http.POST

interface TidAuthService {
    @POST("auth/tid/verification/v2")
    fun getVerification(): Single<TidVerification>
}
