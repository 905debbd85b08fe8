/*
 * Declares both Retrofit endpoints on one path. GET returns the guide wrapped in a Response, and
 * PUT sends a guide as the request body.
 */
package com.skt.aladdin.ui.services.opal.lifestyleguide.data

import com.skt.aladdin.ui.services.opal.data.Response
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface LifestyleGuideService {
    @GET("nugu-senior/lifestyle-guide")
    fun getLifestyleGuide(): Single<Response<LifestyleGuide>>

    @PUT("nugu-senior/lifestyle-guide")
    fun putLifestyleGuide(@Body lifestyleGuide: LifestyleGuide): Completable
}
