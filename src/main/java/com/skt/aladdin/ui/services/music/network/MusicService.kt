/*
 * Declares the Retrofit POST call that sends a parameter map as the request body to the music
 * tracks endpoint.
 */
package com.skt.aladdin.ui.services.music.network

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.POST
import retrofit2.http.Body
import java.util.HashMap

interface MusicService {
    @POST("integration/userDeviceServiceGroups/music/tracks")
    fun playTracks(@Body params: HashMap<String, Any>): Single<ResponseBody>
}
