/*
 * Retrofit declaration of a DELETE call that sends all tokens in one query parameter.
 */
package com.skt.nugumobilecall.ui.dev.network

import io.reactivex.Completable
import retrofit2.http.DELETE
import retrofit2.http.Query

internal interface AuthTestService {

    @DELETE("auth/test/token")
    fun expireTokens(@Query("tokens") tokens: String): Completable
}
