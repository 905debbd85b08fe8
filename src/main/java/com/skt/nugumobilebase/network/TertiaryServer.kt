/*
 * Holds the Retrofit instance for BuildEnvironment.server.developerApiUrl, which subclasses share
 * through the protected retrofit.
 */
package com.skt.nugumobilebase.network

import com.skt.nugumobilebase.common.BuildEnvironment
import retrofit2.Retrofit

abstract class TertiaryServer : NetworkClients() {
    companion object {
        private var url: String = BuildEnvironment.server.developerApiUrl

        @JvmStatic
        protected var retrofit: Retrofit = NetworkClients.create(url)

        /**
         * Only the key "ResetServer" rereads developerApiUrl and rebuilds retrofit. Other keys
         * leave it unchanged.
         */
        fun onEvent(fromKey: String) {
            if (fromKey == "ResetServer") {
                url = BuildEnvironment.server.developerApiUrl
                retrofit = NetworkClients.create(url)
            }
        }
    }
}
