package com.skt.nugumobilebase.network

import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.util.NetworkUtil
import com.skt.nugumobilebase.util.NuguLogger
import java.util.concurrent.TimeUnit
import l.a0
import l.d0
import l.i0

object HttpClientHolder {

    val client: d0 get() = lazyClient

    /**
     * Built on first access, so the debug check below runs then, not at class load.
     */
    private val lazyClient: d0 by lazy {
        d0.b()
            .d(10, TimeUnit.SECONDS)
            .f(35, TimeUnit.SECONDS)
            .g(35, TimeUnit.SECONDS)
            .a(HeaderInterceptor)
            .apply {
                // Only debug builds add the extra interceptor that sends log output to HttpLogger.
                if (BuildEnvironment.instance.buildType.isDebug) {
                    a(
                        l.n0.a(HttpLogger)
                            .apply { d(l.n0.a.a_2.BODY) }
                    )
                }
            }
            .b()
    }

    /** Adds the common headers to every outgoing request. */
    private object HeaderInterceptor : a0 {
        override fun a(chain: a0.a): i0 {
            return chain.i().g()
                .apply {
                    // Headers are fetched from NetworkUtil for each request, so header changes
                    // apply from the next call.
                    NetworkUtil.headers().forEach { (k, v) ->
                        a(k, v)
                    }
                }
                .b().run {
                    chain.d(this)
                }
        }
    }

    private object HttpLogger : l.n0.a.b {
        /**
         * All log output goes to NuguLogger at verbose level.
         */
        override fun a(message: String) {
            NuguLogger.instance.verbose(message)
        }
    }
}
