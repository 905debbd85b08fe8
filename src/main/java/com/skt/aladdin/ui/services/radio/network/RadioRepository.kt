/*
 * Wraps the Retrofit radio endpoints for callers, exposing each as a Single. The service proxy is
 * built lazily from the `retrofit` instance inherited from SecondaryServer, and every call goes
 * through `networkScheduler()` before being returned.
 */
package com.skt.aladdin.ui.services.radio.network

import com.skt.aladdin.ui.services.radio.data.RadioChannel
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import okhttp3.ResponseBody

class RadioRepository : SecondaryServer() {

    /**
     * Created on first use, so the proxy is built only once the inherited `retrofit` is actually
     * needed.
     */
    private val radioService by lazy { retrofit.create(RadioService::class.java) }

    /**
     * The list comes from a single GET. No caching happens here, so each call issues a new
     * request.
     */
    fun fetchRadioChannels(): Single<List<RadioChannel>> {
        return radioService.getRadioChannels().networkScheduler()
    }

    fun insertFavorite(requestPostRadioFavorites: HashMap<String, Any>): Single<ResponseBody> {
        return radioService.insertFavoriteRadio(requestPostRadioFavorites).networkScheduler()
    }

    fun playChannel(requestPutRadioPlay: HashMap<String, Any>): Single<ResponseBody> {
        return radioService.playRadioChannel(requestPutRadioPlay).networkScheduler()
    }

    /**
     * `channelId` is placed into the URL path rather than a body.
     */
    fun removeFavorite(channelId: String): Single<ResponseBody> {
        return radioService.removeFavoriteRadio(channelId).networkScheduler()
    }
}
