/*
 * Holds the Retrofit instance for BuildEnvironment.server.apiV1Url, which subclasses share through
 * the protected retrofit.
 */
package com.skt.nugumobilebase.network

import com.skt.nugumobilebase.common.BuildEnvironment
import retrofit2.Retrofit

abstract class SecondaryServer : NetworkClients() {
    companion object {
        private var url: String = BuildEnvironment.server.apiV1Url

        @JvmStatic
        protected var retrofit: Retrofit = NetworkClients.create(url)

        /**
         * Only the key "ResetServer" rereads apiV1Url and rebuilds retrofit.
         */
        fun onEvent(fromKey: String) {
            if (fromKey == "ResetServer") {
                url = BuildEnvironment.server.apiV1Url
                retrofit = NetworkClients.create(url)
            }
        }
    }
}
