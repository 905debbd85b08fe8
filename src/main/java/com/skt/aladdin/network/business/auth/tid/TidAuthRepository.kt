/*
 * Fetches verification data from the secondary server and turns it into OpenID id_token
 * authorization request parameters. The Retrofit service is created once per repository, and
 * getAuthParams maps each verification result into a new map.
 */
package com.skt.aladdin.network.business.auth.tid

import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single

class TidAuthRepository : SecondaryServer() {

    private val service = retrofit.create(TidAuthService::class.java)

    // Builds the authorization request parameters from the server's verification data.
    fun getAuthParams(): Single<HashMap<String, String>> =
            service.getVerification().networkScheduler().map {
                // The secret, state and nonce come from the server response, and the other entries
                // are constants or the configured app key.
                hashMapOf(
                        "client_id" to BuildEnvironment.server.appKey,
                        "client_secret" to it.encryptClientSecret,
                        "redirect_uri" to "http://www.assistant.example",
                        "scope" to "openid",
                        "response_type" to "id_token",
                        "state" to it.stateId,
                        "nonce" to it.nonceValue)
            }
}
