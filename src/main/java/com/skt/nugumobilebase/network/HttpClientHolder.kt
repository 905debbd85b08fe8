/*
 * Builds one shared OkHttp client on first access and hands it out through client. Each request
 * goes through a header interceptor that copies the pairs from NetworkUtil.authHeaders() onto a
 * rebuilt request. In debug builds a body-level logging interceptor is added after it and writes
 * to NuguLogger.verbose. Connect timeout is 10 s; read and write timeouts are 35 s.
 */
package com.skt.nugumobilebase.network

import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.util.NetworkUtil
import com.skt.nugumobilebase.util.NuguLogger
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

object HttpClientHolder {

    /**
     * Every read returns the same instance, because the lazy delegate runs the builder only once.
     */
    val client: OkHttpClient get() = lazyClient

    private val lazyClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(35, TimeUnit.SECONDS)
            .writeTimeout(35, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor)
            .apply {
                // Added after HeaderInterceptor, so the logged requests already carry the added
                // headers.
                if (BuildEnvironment.buildType.isDebug()) {
                    addInterceptor(
                        HttpLoggingInterceptor(HttpLogger)
                            .apply { level = HttpLoggingInterceptor.Level.BODY }
                    )
                }
            }
            .build()
    }

    /** Adds the common headers to every outgoing request. */
    private object HeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            return chain.request().newBuilder()
                .apply {
                    // addHeader appends, so a header already on the request keeps its value and
                    // gains a second one.
                    NetworkUtil.authHeaders().forEach { (k, v) ->
                        addHeader(k, v)
                    }
                }
                .build().run {
                    chain.proceed(this)
                }
        }
    }

    private object HttpLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            NuguLogger.verbose(message)
        }
    }
}
