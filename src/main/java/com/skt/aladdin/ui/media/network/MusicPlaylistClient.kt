/*
 * Wraps MusicListService with the Retrofit instance inherited from SecondaryServer and builds
 * request bodies from typed arguments. Each method passes its Single through networkScheduler
 * before returning it.
 */
package com.skt.aladdin.ui.media.network

import com.skt.aladdin.model.network.setting.device.Music
import com.skt.aladdin.ui.media.model.RecentMusicPlaylist
import com.skt.aladdin.ui.services.common.ServiceConst.CpType
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import okhttp3.ResponseBody
import java.util.HashMap

class MusicPlaylistClient : SecondaryServer() {
    /**
     * Created once per client from the inherited retrofit, which must already be available when
     * this initializer runs.
     */
    private val musicListService = retrofit.create(MusicListService::class.java)

    fun getMusicList(cpTypeCode: String): Single<RecentMusicPlaylist> {
        return musicListService.getMusicList(cpTypeCode).networkScheduler()
    }

    /**
     * Null arguments are left out of the body rather than sent as null, so with all three null the
     * body is an empty map. The CP type is sent as its value.
     */
    fun requestPlayList(songId: String?, songSubId: String?, cpType: CpType?): Single<ResponseBody> {
        val params: HashMap<String, Any> = hashMapOf()
        songId?.let { params["songId"] = it }
        songSubId?.let { params["songSubId"] = it }
        cpType?.let { params["playlistCpType"] = it.value }

        return musicListService.requestPlayList(params).networkScheduler()
    }

    /**
     * Both arguments are non-null, so the body always has exactly these two keys.
     */
    fun requestMusicStatus(cpType: CpType, status: Music.Status): Single<ResponseBody> {
        val params: HashMap<String, Any> = hashMapOf(
            "playlistCpType" to cpType.value,
            "playlistStatus" to status.value
        )

        return musicListService.requestMusicStatus(params).networkScheduler()
    }
}
