/*
 * Exposes the five song-list requests of BugsService, each returned as a Single that has gone
 * through networkScheduler. The Retrofit proxy is created once, when BugsApi is constructed, from
 * the retrofit instance it inherits.
 */
package com.skt.aladdin.ui.services.music.contentprovider.bugs.data.source

import com.skt.aladdin.ui.services.music.model.MusicSongData
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single

class BugsApi : SecondaryServer() {

    private val service: BugsService = retrofit.create(BugsService::class.java)

    fun chartSongs(): Single<MusicSongData> {
        return service.getMusicByChart().networkScheduler()
    }

    fun favoriteSongs(): Single<MusicSongData> {
        return service.getMusicByFavorite().networkScheduler()
    }

    fun likeSongs(): Single<MusicSongData> {
        return service.getMusicByLike().networkScheduler()
    }

    /**
     * newListType is sent unchanged as the newListType query parameter.
     */
    fun newSongs(newListType: String): Single<MusicSongData> {
        return service.getMusicByNew(newListType).networkScheduler()
    }

    fun recentSongs(): Single<MusicSongData> {
        return service.getMusicByRecent().networkScheduler()
    }
}
