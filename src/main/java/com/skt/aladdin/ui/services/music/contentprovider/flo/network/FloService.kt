/*
 * Declares the Retrofit endpoints under integration/userContentProviders/musicMate, and each one
 * returns an RxJava Single. Paths are relative to the base URL of the Retrofit instance that
 * creates the proxy. Headers arrive through @HeaderMap and filters through @QueryMap, so callers
 * decide which query keys are sent.
 */
package com.skt.aladdin.ui.services.music.contentprovider.flo.network

import com.skt.aladdin.ui.services.music.contentprovider.flo.model.FloChannelDetailInfo
import com.skt.aladdin.ui.services.music.contentprovider.flo.model.FloChannelsInfo
import com.skt.aladdin.ui.services.music.contentprovider.flo.model.FloTrackInfo
import com.skt.aladdin.ui.services.music.model.MusicSongData
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface FloService {

    /**
     * Each map entry becomes one query parameter; for example, fetchHotChannels(10) sends
     * criteria=HOT_PLAY, page=1 and size=10.
     */
    @GET("integration/userContentProviders/musicMate/channels")
    fun getChannels(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap queries: HashMap<String, Any>
    ): Single<FloChannelsInfo>

    /**
     * The channelId value replaces {channelId} in the path and is URL-encoded by Retrofit, since
     * encoded is not set.
     */
    @GET("integration/userContentProviders/musicMate/channels/{channelId}")
    fun getChannelDetail(
        @HeaderMap headerMap: Map<String, String>,
        @Path("channelId") channelId: String
    ): Single<FloChannelDetailInfo>

    @GET("integration/userContentProviders/musicMate/tracks")
    fun getTracksForUser(
        @HeaderMap headerMap: Map<String, String>,
        @QueryMap queries: HashMap<String, Any>
    ): Single<MusicSongData>

    @GET("integration/userContentProviders/musicMate/channels/{channelId}/tracks")
    fun getChannelTracksForUser(
        @HeaderMap headerMap: Map<String, String>,
        @Path("channelId") channelId: String,
        @QueryMap queries: HashMap<String, Int>
    ): Single<FloTrackInfo>

    /**
     * Sends params as the request body through the Retrofit instance's converter and returns the
     * raw response body unparsed.
     */
    @PUT("integration/userContentProviders/musicMate")
    fun putToken(
        @HeaderMap headerMap: Map<String, String>,
        @Body params: HashMap<String, String>
    ): Single<ResponseBody>
}
