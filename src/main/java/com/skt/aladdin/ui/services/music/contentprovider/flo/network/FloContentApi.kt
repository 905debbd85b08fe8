/*
 * Wraps the FloService endpoints in RxJava Single calls for channel lists, channel details,
 * channel tracks and user track lists. Each public method builds a fresh header map and, where
 * needed, a query map, then calls the matching FloService method and applies networkScheduler()
 * before returning. The four user-track methods share one endpoint and differ only in the criteria
 * value, plus a period query for most-listened tracks.
 */
package com.skt.aladdin.ui.services.music.contentprovider.flo.network

import com.skt.aladdin.ui.services.music.contentprovider.flo.model.FloChannelDetailInfo
import com.skt.aladdin.ui.services.music.contentprovider.flo.model.FloChannelsInfo
import com.skt.aladdin.ui.services.music.contentprovider.flo.model.FloTrackInfo
import com.skt.aladdin.ui.services.music.model.MusicSongData
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single

class FloContentApi: SecondaryServer() {

    /**
     * Created once per instance from the inherited retrofit object, and every fetch method goes
     * through this proxy.
     */
    private val floService = retrofit.create(FloService::class.java)

    /**
     * Rebuilt on each call, so the device id is read at request time; a null id is replaced by an
     * empty string, so the Device-Id header is always sent.
     */
    private fun buildHeaders(): Map<String, String> = hashMapOf(
        "Device-Type" to "NUGU_APP_AND",
        "Device-Id" to (DeviceInfo2.getDeviceId() ?: "")
    )

    fun fetchChannelDetail(channelId: String): Single<FloChannelDetailInfo> =
        floService.getChannelDetail(buildHeaders(), channelId)
            .networkScheduler()

    fun fetchChannelTracks(channelId: String, page: Int, size: Int): Single<FloTrackInfo> {
        // Typed as HashMap<String, Int> because getChannelTracksForUser declares exactly that
        // parameter type.
        val queries = hashMapOf<String, Int>().apply {
            put("page", page)
            put("size", size)
        }
        return floService.getChannelTracksForUser(buildHeaders(), channelId, queries)
            .networkScheduler()
    }

    fun fetchHotChannels(size: Int): Single<FloChannelsInfo> {
        val queries = hashMapOf<String, Any>().apply {
            put("criteria", "HOT_PLAY")
            // Page is fixed at 1, so only the first page of hot channels is ever requested, and
            // size controls how many come back.
            put("page", 1)
            put("size", size)
        }
        return floService.getChannels(buildHeaders(), queries)
            .networkScheduler()
    }

    fun fetchFavoriteTracks(page: Int, size: Int): Single<MusicSongData> {
        val queries = hashMapOf<String, Any>().apply {
            put("criteria", "FAVORITE")
            put("page", page)
            put("size", size)
        }
        return floService.getTracksForUser(buildHeaders(), queries)
            .networkScheduler()
    }

    fun fetchMostListenedTracks(page: Int, size: Int, period: String): Single<MusicSongData> {
        val queries = hashMapOf<String, Any>().apply {
            put("criteria", "MOST_LISTENED")
            put("page", page)
            put("size", size)
            // The period string is passed through as given, with no checking here.
            put("period", period)
        }
        return floService.getTracksForUser(buildHeaders(), queries)
            .networkScheduler()
    }

    fun fetchRecentTracks(page: Int, size: Int): Single<MusicSongData> {
        val queries = hashMapOf<String, Any>().apply {
            put("criteria", "RECENTS")
            put("page", page)
            put("size", size)
        }
        return floService.getTracksForUser(buildHeaders(), queries)
            .networkScheduler()
    }

    fun fetchPopularLiveTracks(page: Int, size: Int): Single<MusicSongData> {
        val queries = hashMapOf<String, Any>().apply {
            put("criteria", "POPULAR_LIVE")
            put("page", page)
            put("size", size)
        }
        return floService.getTracksForUser(buildHeaders(), queries)
            .networkScheduler()
    }
}
