/*
 * Declares the Retrofit endpoints for the media playlist API. Two POSTs send a free-form map as
 * the request body and return the raw response, and one GET parses the playlist for a given CP
 * type code.
 */
package com.skt.aladdin.ui.media.network

import com.skt.aladdin.ui.media.model.RecentMusicPlaylist
import io.reactivex.Single
import okhttp3.ResponseBody
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface MusicListService {

    @POST("integration/media/playlists/command")
    fun requestMusicStatus(@Body params: HashMap<String, Any>): Single<ResponseBody>

    @POST("integration/media/playlists/play")
    fun requestPlayList(@Body params: HashMap<String, Any>): Single<ResponseBody>

    /**
     * The code goes into the URL path, so "X" requests integration/media/playlists/X.
     */
    @GET("integration/media/playlists/{cpTypeCode}")
    fun getMusicList(@Path("cpTypeCode") cpTypeCode: String): Single<RecentMusicPlaylist>

}
