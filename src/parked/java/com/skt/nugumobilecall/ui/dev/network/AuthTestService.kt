package com.skt.nugumobilecall.ui.dev.network

import retrofit2.z.b
import retrofit2.z.t

internal interface AuthTestService {

    /**
     * The single tokens argument carries both tokens joined by a comma.
     */
    @b("auth/test/token")
    fun expireTokens(@t("tokens") tokens: String): i.a.b
}
