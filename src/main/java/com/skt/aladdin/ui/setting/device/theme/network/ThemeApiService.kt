/*
 * Wraps the theme endpoints on the Retrofit instance inherited from SecondaryServer and turns
 * plain arguments into the query values, multipart parts or map bodies the interface expects.
 * Every method except uploadPhoto passes its Single through networkScheduler(). uploadPhoto
 * returns the interface's Single unchanged. Nothing runs until a caller subscribes.
 */
package com.skt.aladdin.ui.setting.device.theme.network

import com.skt.aladdin.ui.setting.device.theme.network.model.ThemePhotos
import com.skt.aladdin.ui.setting.device.theme.network.model.ThemeSlideShowTime
import com.skt.aladdin.ui.setting.device.theme.network.model.ThemeUploadPhoto
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import java.io.File
import java.net.URLEncoder
import java.util.HashMap

class ThemeApiService : SecondaryServer() {

    /**
     * Built once per service instance from the inherited retrofit, so the base URL and client come
     * from SecondaryServer.
     */
    private val themeApi = retrofit.create(ThemeApiInterface::class.java)

    fun uploadPhoto(
        deviceId: String,
        file: File
    ): Single<ThemeUploadPhoto> {
        // Retrofit writes the part as name="<key>", so the embedded quotes close the name early
        // and add a filename. For example, "my photo.jpg" is encoded to "my+photo.jpg" and yields
        // name="uploadFile"; filename="my+photo.jpg".
        var map: HashMap<String, RequestBody> = hashMapOf()

        // The part name carries the file name into the multipart Content-Disposition header.
        val key = "uploadFile\"; filename=\"${URLEncoder.encode(file.name, "utf-8")}"
        // The media type is fixed to image/jpeg whatever the file's real format.
        val requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file)
        map.put(key, requestBody)

        return themeApi.uploadImage(
            deviceId = deviceId,
            params = map
        )
    }

    fun switchToUserPhotoTheme(
        deviceId: String,
        switchHomeTheme: Boolean
    ): Single<ResponseBody> {
        // The target theme is always USER_PHOTO. Only the switch flag varies.
        val map: HashMap<String, Any>
                = hashMapOf(
            "deviceId" to deviceId,
            "targetHomeTheme" to "USER_PHOTO",
            "switchHomeTheme" to switchHomeTheme
        )

        return themeApi.updateThemeSync(map).networkScheduler()
    }

    fun updateSlideShowInterval(
        deviceId: String,
        seconds: Int
    ): Single<ResponseBody> {
        // The seconds value is sent unchecked. For example, 30 produces {"deviceId": ...,
        // "intervalInSeconds": 30}.
        val map: HashMap<String, Any>
                = hashMapOf(
            "deviceId" to deviceId,
            "intervalInSeconds" to seconds
        )

        return themeApi.updateSlideShowTimeInterval(map).networkScheduler()
    }

    fun fetchThemePhotos(
        deviceId: String
    ): Single<ThemePhotos> {
        return themeApi.getThemePhotos(deviceId).networkScheduler()
    }

    fun updatePhotoIds(
        deviceId: String,
        fileIdList: List<String>
    ): Single<ResponseBody> {
        // The list is serialized as a JSON array in the given order. An empty list sends [].
        val map: HashMap<String, Any>
                = hashMapOf(
            "deviceId" to deviceId,
            "fileIds" to fileIdList
        )

        return themeApi.updatePhotoListIds(map).networkScheduler()
    }

    fun fetchSlideShowTimeInterval(deviceId: String): Single<ThemeSlideShowTime> {
        return themeApi.getSlideShowTimeInterval(deviceId).networkScheduler()
    }
}
