/*
 * Retrofit interface for the GET endpoints under integration/bugs/musicList; BugsApi builds its
 * implementation, and each response body is parsed into MusicSongData.
 */
package com.skt.aladdin.ui.services.music.contentprovider.bugs.data.source

import com.skt.aladdin.ui.services.music.model.MusicSongData
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface BugsService {

    @GET("integration/bugs/musicList/chart")
    fun getMusicByChart(): Single<MusicSongData>
    @GET("integration/bugs/musicList/favorite")
    fun getMusicByFavorite(): Single<MusicSongData>
    @GET("integration/bugs/musicList/like")
    fun getMusicByLike(): Single<MusicSongData>
    /**
     * The argument is added to the URL as the newListType query parameter; the other endpoints
     * take no parameters.
     */
    @GET("integration/bugs/musicList/new")
    fun getMusicByNew(@Query("newListType") newListType: String): Single<MusicSongData>
    @GET("integration/bugs/musicList/recent")
    fun getMusicByRecent(): Single<MusicSongData>
}
