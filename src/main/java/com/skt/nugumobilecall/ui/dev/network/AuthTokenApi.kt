/*
 * Wraps AuthTestService, which is created from the inherited retrofit instance, and sends both
 * tokens in a single DELETE call.
 */
package com.skt.nugumobilecall.ui.dev.network

import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Completable
class AuthTokenApi : SecondaryServer() {

    private val authTestService = retrofit.create(AuthTestService::class.java)

    /**
     * For example, tokens "a" and "b" are sent as "a,b"; an empty token still leaves the comma.
     */
    fun expireTokens(userAuthToken: String, appDeviceToken: String): Completable {
        // The server takes both tokens as one comma-separated query value.
        return authTestService.expireTokens("$userAuthToken,$appDeviceToken").networkScheduler()
    }
}
