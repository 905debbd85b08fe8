package com.skt.nugumobilecall.network

import com.skt.nugumobilebase.network.SecondaryServer
import retrofit2.Retrofit

/**
 * Hands SecondaryServer's Retrofit to the modules that build services from it.
 */
internal class CallApiClient : SecondaryServer() {
    val api: Retrofit
        get() = retrofit
}
