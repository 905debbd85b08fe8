/*
 * Declares a Retrofit GET call. Each map entry becomes a query parameter, and the result arrives
 * as one MusicSongData.
 */
package com.skt.aladdin.ui.services.music.contentprovider.melon.network

import com.skt.aladdin.ui.services.music.model.MusicSongData
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface MelonService {
    @GET("integration/melon/search")
    fun searchMelon(@QueryMap queries: HashMap<String, Any>) : Single<MusicSongData>
}
