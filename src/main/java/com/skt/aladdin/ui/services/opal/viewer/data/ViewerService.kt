/*
 * Retrofit endpoints that create a viewer invitation for a device or fetch one by id, each
 * emitting a single wrapped response.
 */
package com.skt.aladdin.ui.services.opal.viewer.data

import com.skt.aladdin.ui.services.opal.data.Response

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ViewerService {

    /**
     * POST sends no body; the device id in the path is its only input.
     */
    @POST("/viewer-invitation/device/{deviceId}")
    fun postViewerInvitation(@Path("deviceId") deviceId: String): Single<Response<ViewerInvitation>>

    @GET("/viewer-invitation/{id}")
    fun getViewerInvitation(@Path("id") id: String): Single<Response<ViewerInvitation>>

}
