/*
 * Declares the radio HTTP endpoints for Retrofit, which turns each annotated method into a request
 * whose relative path is resolved against the base URL of the creating Retrofit instance. Each
 * call returns a Single that emits one parsed result or one error.
 */
package com.skt.aladdin.ui.services.radio.network

import com.skt.aladdin.ui.services.radio.data.RadioChannel
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface RadioService {
    @GET("integration/radio/channels")
    fun getRadioChannels(): Single<List<RadioChannel>>

    /**
     * The map is serialized as the JSON body by whatever converter the Retrofit instance carries,
     * so its keys become the request's field names.
     */
    @POST("integration/radio/favorites")
    fun insertFavoriteRadio(@Body radioFavorites: HashMap<String, Any>): Single<ResponseBody>

    @PUT("integration/radio/channels/play")
    fun playRadioChannel(@Body radioPlay: HashMap<String, Any>): Single<ResponseBody>

    @DELETE("integration/radio/favorites/channels/{radioChannelId}")
    fun removeFavoriteRadio(@Path("radioChannelId") channelId: String): Single<ResponseBody>
}
