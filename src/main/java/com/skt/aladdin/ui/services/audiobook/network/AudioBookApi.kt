/*
 * Wraps the audiobook endpoints of AudioBookService for callers. Where an endpoint needs device
 * values, each method fills them in from DeviceInfo2, then forwards the caller's arguments. It
 * returns the Retrofit Single after passing it through networkScheduler(). The Retrofit instance
 * comes from SecondaryServer. The service proxy is built from it once, on first use, and every
 * method shares it.
 */
package com.skt.aladdin.ui.services.audiobook.network

import com.skt.aladdin.ui.services.audiobook.data.RequestAudienPlay
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienCategory
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienContents
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienContentsInfo
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienLike
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienSearchHotKeywords
import com.skt.aladdin.ui.services.audiobook.data.ResponseNuguAudienToken
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import java.util.HashMap
import okhttp3.ResponseBody

/**
 *
 * Audio Book API 연동 Server
 *
 */
class AudioBookApi: SecondaryServer() {
    /**
     * Built on first access and reused afterwards, so every call below goes through this one
     * proxy.
     */
    private val service: AudioBookService by lazy {
        retrofit.create(AudioBookService::class.java)
    }

    fun getAudienAuth(channel: String): Single<ResponseNuguAudienToken> {
        // The deviceId parameter carries the refresh token, not DeviceInfo2.getDeviceId(); a null
        // token is sent as an empty string, so the parameter is always present.
        return service.getAudienAuth(deviceId = DeviceInfo2.getRefreshToken()?:"",
                                        channel = channel).networkScheduler()
    }

    /**
     * Takes no arguments, so this DELETE carries no query and no body of its own.
     */
    fun deleteAudienAuth(): Single<ResponseBody> {
        return service.deleteAudienAuth().networkScheduler()
    }

    fun getAudienCategories(categoryId: String?): Single<ResponseNuguAudienCategory> {
        // User-Id gets the device id while deviceId again gets the refresh token, and each falls
        // back to an empty string. Channel is not passed, so the service's default applies. A null
        // categoryId leaves catId out of the query.
        return service.getAudienCategories(userId = DeviceInfo2.getDeviceId() ?: "",
                                           deviceId = DeviceInfo2.getRefreshToken() ?: "",
                                           categoryId = categoryId).networkScheduler()
    }

    fun getAudienContents(queries: HashMap<String, Any?>): Single<ResponseNuguAudienContents> {
        return service.getAudienContents(queries).networkScheduler()
    }

    fun getAudienContentDetail(prodId: Int, channel: String, clipId: String?): Single<ResponseNuguAudienContentsInfo> {
        // A null clipId drops clipId from the query, so the detail is then requested without
        // naming a clip.
        return service.getAudienContentDetail(prodId = prodId,
                                              deviceId = DeviceInfo2.getRefreshToken() ?: "",
                                              channel = channel,
                                              clipId = clipId).networkScheduler()
    }

    /**
     * Adding a like sends the map as the request body. Removing one below sends the same kind of
     * map as query parameters instead.
     */
    fun postAudienProdLike(prodId: Int, queries: HashMap<String, Any?>): Single<ResponseNuguAudienLike> {
        return service.postAudienProdLike(prodId = prodId, params = queries).networkScheduler()
    }

    fun deleteAudienProdLike(prodId: Int, queries: HashMap<String, Any?>): Single<ResponseNuguAudienLike> {
        return service.deleteAudienProdLike(prodId = prodId, queries = queries).networkScheduler()
    }

    fun getAudienHotKeywords(channel: String): Single<ResponseNuguAudienSearchHotKeywords> {
        return service.getAudienHotKeywords(deviceId = DeviceInfo2.getRefreshToken() ?: "", channel = channel)
            .networkScheduler()
    }

    /**
     * toHashMap() turns the play request into the PUT body. The reply comes back as a raw
     * ResponseBody and is not parsed.
     */
    fun playClip(prodId: Int, clipId: Int, requestAudienPlay: RequestAudienPlay): Single<ResponseBody> {
        return service.playClip(prodId = prodId, clipId = clipId, requestAudienPlay = requestAudienPlay.toHashMap())
            .networkScheduler()
    }
}
