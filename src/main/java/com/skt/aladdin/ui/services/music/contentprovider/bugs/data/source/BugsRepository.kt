/*
 * Gives the Bugs music screens one entry point: song-list requests pass straight through to
 * BugsApi, while service details and login go to the shared ServiceCommonRepository. The
 * repository holds no state of its own, so each call simply returns the Single it is handed.
 */
package com.skt.aladdin.ui.services.music.contentprovider.bugs.data.source

import com.skt.aladdin.ui.services.common.model.LoginInfo
import com.skt.aladdin.ui.services.common.model.ServiceItem
import com.skt.aladdin.ui.services.common.network.ServiceCommonRepository
import com.skt.aladdin.ui.services.music.model.MusicSongData
import io.reactivex.Single

class BugsRepository(private val serviceCommonApi: ServiceCommonRepository, private val bugsApi: BugsApi) {
    fun chartSongs(): Single<MusicSongData> {
        return bugsApi.chartSongs()
    }

    fun favoriteSongs(): Single<MusicSongData> {
        return bugsApi.favoriteSongs()
    }

    fun likeSongs(): Single<MusicSongData> {
        return bugsApi.likeSongs()
    }

    fun newSongs(newListType: String): Single<MusicSongData> {
        return bugsApi.newSongs(newListType)
    }

    fun recentSongs(): Single<MusicSongData> {
        return bugsApi.recentSongs()
    }

    fun serviceItem(): Single<ServiceItem> {
        // The service code is fixed to "SVC_BUGS", so this fetches details for this one service
        // only.
        return serviceCommonApi.fetchDetailService("SVC_BUGS")
    }

    fun requestLogin(cpTypeCode: String, callbackUri: String): Single<LoginInfo> {
        // Both arguments are forwarded unchanged to the shared login call.
        return serviceCommonApi.login(cpTypeCode, callbackUri)
    }

}
