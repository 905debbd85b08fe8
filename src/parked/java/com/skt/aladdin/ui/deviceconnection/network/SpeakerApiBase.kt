package com.skt.aladdin.ui.deviceconnection.network

import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.util.NuguLogger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.util.concurrent.TimeUnit

abstract class SpeakerApiBase {
    companion object {
        private val httpClientLazy = lazy {
            OkHttpClient.Builder().apply {
                d(10, TimeUnit.SECONDS)
                f(35, TimeUnit.SECONDS)
                g(35, TimeUnit.SECONDS)
                if (BuildEnvironment.getInstance().isDebugMode()) {
                    val logger = HttpLoggingInterceptor {
                        NuguLogger.verbose(it)
                    }
                    logger.d(HttpLoggingInterceptor.Level.BODY)
                    a(logger)
                }
            }.build()
        }

        // The speaker serves this API on its own access point
        val retrofit: Retrofit = Retrofit.Builder().apply {
            baseUrl("http://192.168.43.1:5000")
            addConverterFactory(retrofit2.y.a.a.f())
            addCallAdapterFactory(RxJava2CallAdapterFactory.d())
            client(httpClientLazy.value)
        }.build()
    }
}
