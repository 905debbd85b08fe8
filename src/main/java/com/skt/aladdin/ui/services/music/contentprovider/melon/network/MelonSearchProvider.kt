/*
 * Runs paged song searches against the Melon search endpoint through the retrofit client inherited
 * from SecondaryServer. Each public method picks the searchItem from a MusicTab value and adds at
 * most one filter. It then delegates to searchSongs, which builds the query map and returns the
 * call on networkScheduler. Callers page with startIndex and pageSize.
 */
package com.skt.aladdin.ui.services.music.contentprovider.melon.network

import com.skt.aladdin.ui.services.common.ChartPeriod
import com.skt.aladdin.ui.services.common.MusicTab
import com.skt.aladdin.ui.services.music.model.MusicSongData
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single

class MelonSearchProvider : SecondaryServer() {
    private val melonService: MelonService =
        retrofit.create(MelonService::class.java)

    private fun searchSongs(
        startIndex: Int,
        pageSize: Int,
        searchItem: String,
        genreCode: String? = null,
        genreId: String? = null,
        dateType: String? = null
    ): Single<MusicSongData> {
        // The image size is fixed at 500 by 500 for every search. For example, searchTops(0, 20)
        // sends startIndex=0, pageSize=20, searchItem, imgWidth and imgHeight.
        val queries = hashMapOf<String, Any>(
            "startIndex" to startIndex,
            "pageSize" to pageSize,
            "searchItem" to searchItem,
            "imgWidth" to "500",
            "imgHeight" to "500"
        )
        // A null filter adds no key, so the request never carries an empty genreCode, genreId or
        // dateType parameter.
        genreCode?.let { queries["genreCode"] = it }
        genreId?.let { queries["genreId"] = it }
        dateType?.let { queries["dateType"] = it }

        return melonService.searchMelon(queries).networkScheduler()
    }

    fun searchByGenre(
        startIndex: Int,
        pageSize: Int,
        genreCode: String
    ) = searchSongs(startIndex, pageSize, MusicTab.GENRE.value, genreCode = genreCode)

    /**
     * The ChartPeriod is sent as its value string under dateType.
     */
    fun searchFavorites(
        startIndex: Int,
        pageSize: Int,
        dateType: ChartPeriod
    ) = searchSongs(startIndex, pageSize, MusicTab.FAVORITES.value, dateType = dateType.value)


    fun searchTops(
        startIndex: Int,
        pageSize: Int
    ) = searchSongs(startIndex, pageSize, MusicTab.TOPS.value)


    fun searchRecents(
        startIndex: Int,
        pageSize: Int
    ) = searchSongs(startIndex, pageSize, MusicTab.RECENTS.value)


    fun searchLikes(
        startIndex: Int,
        pageSize: Int
    ) = searchSongs(startIndex, pageSize, MusicTab.LIKES.value)


    /**
     * This sends genreId, which is a different key from the genreCode used by searchByGenre.
     */
    fun searchTrends(
        startIndex: Int,
        pageSize: Int,
        genreId: String,
    ) = searchSongs(startIndex, pageSize, MusicTab.TRENDS.value, genreId = genreId)

}
