/*
 * Gives callers open-market requests as Singles that have already passed through networkScheduler.
 * The repository builds the service once from the retrofit instance it inherits from
 * SecondaryServer, and each method forwards exactly one request.
 */
package com.skt.aladdin.ui.services.elevenst.network

import com.skt.aladdin.ui.services.elevenst.model.OpenMarketAutoPayInfo
import com.skt.aladdin.ui.services.elevenst.model.OpenMarketProducts
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import okhttp3.ResponseBody

class OpenMarketRepository : SecondaryServer() {
    /**
     * Built once per repository from the inherited retrofit, so every call shares that instance's
     * base URL and converters.
     */
    private val service = retrofit.create(ElevenSTService::class.java)

    fun createOpenMarketInfo(authTokenKey: String): Single<ResponseBody> {
        // Wraps the token under the single key authTokenKey, giving a body shaped like
        // {"authTokenKey": token}.
        val params = hashMapOf("authTokenKey" to authTokenKey)
        // Retrofit's Single sends the request only when it is subscribed, so nothing goes out
        // until a caller subscribes.
        return service.createOpenMarketInfo(params).networkScheduler()
    }

    fun getOpenMarketAutopayInfo(deviceId: String): Single<OpenMarketAutoPayInfo> {
        return service.getOpenMarketAutopayInfo(deviceId).networkScheduler()
    }

    fun getProducts(): Single<OpenMarketProducts> {
        return service.getProducts().networkScheduler()
    }
}
