/*
 * Declares the Retrofit endpoints for a device's home theme photos and slide show settings. A
 * photo is uploaded as multipart. The photo list and the slide show interval are read with GET
 * calls keyed by a deviceId query parameter. PUT calls take their whole JSON body as a map the
 * caller builds. Each method returns an RxJava Single that emits the converted response once or
 * fails.
 */
package com.skt.aladdin.ui.setting.device.theme.network

import com.skt.aladdin.ui.setting.device.theme.network.model.ThemePhotos
import com.skt.aladdin.ui.setting.device.theme.network.model.ThemeSlideShowTime
import com.skt.aladdin.ui.setting.device.theme.network.model.ThemeUploadPhoto
import io.reactivex.Single
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.PartMap
import retrofit2.http.Query
import java.util.HashMap

interface ThemeApiInterface {
    @Multipart
    @POST("customer/userDeviceHomeThemePhotos")
    fun uploadImage(
        @Query("deviceId") deviceId: String?,
        @PartMap params: HashMap<String, RequestBody>): Single<ThemeUploadPhoto>

    @GET("setting/userDeviceHomeThemes/slideShowInterval")
    fun getSlideShowTimeInterval(
        @Query("deviceId") deviceId: String?
    ): Single<ThemeSlideShowTime>

    /**
     * This is the same path as the upload and the photo listing, but called with PUT.
     */
    @PUT("customer/userDeviceHomeThemePhotos")
    fun updatePhotoListIds(
        @Body body: HashMap<String, Any>
    ): Single<ResponseBody>

    @GET("customer/userDeviceHomeThemePhotos")
    fun getThemePhotos(
        @Query("deviceId") deviceId: String?
    ): Single<ThemePhotos>

    @PUT("setting/userDeviceHomeThemes/sync")
    fun updateThemeSync(
        @Body body: HashMap<String, Any>
    ): Single<ResponseBody>

    @PUT("setting/userDeviceHomeThemes/slideShowIntervalSync")
    fun updateSlideShowTimeInterval(
        @Body body: HashMap<String, Any>
    ): Single<ResponseBody>
}
