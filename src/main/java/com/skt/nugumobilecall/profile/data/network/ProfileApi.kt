/*
 * Retrofit endpoints that fetch one profile by path id or post a multipart update, each emitting
 * the resulting Profile once.
 */
package com.skt.nugumobilecall.profile.data.network

import com.skt.nugumobilecall.profile.domain.model.Profile

import io.reactivex.Single

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Path

interface ProfileApi {

    @GET("call/profiles/{id}")
    fun getProfile(
        @Path(value = "id") id: String
    ): Single<Profile>

    /**
     * Each map key becomes a part name and its RequestBody the part content.
     */
    @Multipart
    @POST("call/profiles")
    fun updateProfile(
        @PartMap params: HashMap<String, RequestBody>
    ): Single<Profile>
}
