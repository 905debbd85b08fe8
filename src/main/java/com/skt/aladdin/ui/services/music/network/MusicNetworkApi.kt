/*
 * Sends a song list with a cpCode, plus a menuId when one is given, to the music tracks endpoint
 * through a Retrofit-made MusicService, and returns the reply as a Single on the network
 * scheduler.
 */
package com.skt.aladdin.ui.services.music.network

import com.skt.aladdin.ui.services.music.model.MusicSongData
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import okhttp3.ResponseBody

class MusicNetworkApi : SecondaryServer() {
    private val musicService: MusicService =
        retrofit.create(MusicService::class.java)

    fun requestPlayTracks(
        cpCode: String,
        menuId: String,
        tracks: List<MusicSongData.Song>
    ): Single<ResponseBody> {
        val params = hashMapOf<String, Any>(
            "cpCode" to cpCode,
            "tracks" to tracks
        )
        // An empty menuId is left out of the body rather than sent as an empty string.
        if (menuId.isNotEmpty()) {
            params["menuId"] = menuId
        }
        return musicService.playTracks(params).networkScheduler()
    }
}
