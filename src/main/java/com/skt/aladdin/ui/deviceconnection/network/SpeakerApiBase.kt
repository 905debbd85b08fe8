/*
 * Holds one shared Retrofit instance for talking to the speaker directly, in a companion object so
 * every subclass reuses the same client. The OkHttp client sets fixed timeouts, and only in debug
 * builds logs full request and response bodies through NuguLogger. Gson converts the bodies, and
 * the RxJava2 adapter lets service methods return Single.
 */
package com.skt.aladdin.ui.deviceconnection.network

import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.util.NuguLogger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

abstract class SpeakerApiBase {
    companion object {
        private val httpClientLazy = lazy {
            OkHttpClient.Builder().apply {
                // Connecting fails after 10 seconds, while reads and writes each get 35 seconds.
                connectTimeout(10, TimeUnit.SECONDS)
                readTimeout(35, TimeUnit.SECONDS)
                writeTimeout(35, TimeUnit.SECONDS)
                if (BuildEnvironment.buildType.isDebug()) {
                    val logger = HttpLoggingInterceptor {
                        NuguLogger.verbose(it)
                    }
                    // BODY level logs headers and full payloads, and it is added only when the
                    // build type is debug.
                    logger.setLevel(HttpLoggingInterceptor.Level.BODY)
                    addInterceptor(logger)
                }
            }.build()
        }

        // The speaker serves this API on its own access point; the system property nugu.speaker
        // points it elsewhere (the stand-in device on this machine)
        val retrofit: Retrofit = Retrofit.Builder().apply {
            baseUrl(System.getProperty("nugu.speaker") ?: "http://192.168.43.1:5000")
            addConverterFactory(GsonConverterFactory.create())
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            client(httpClientLazy.value)
        }.build()
    }
}
