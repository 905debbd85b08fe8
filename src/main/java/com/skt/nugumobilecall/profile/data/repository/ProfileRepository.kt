/*
 * Wraps the profile API: fetching passes the id straight through, while updating builds a
 * multipart map of request bodies and hands it to the API in one call. The map always carries the
 * modifiedFile and modifiedNickname flags, and it adds the image and nickname parts only when
 * those arguments are non-null.
 */
package com.skt.nugumobilecall.profile.data.repository

import com.skt.nugumobilecall.profile.data.network.ProfileApi
import com.skt.nugumobilecall.profile.domain.model.Profile
import io.reactivex.Single
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class ProfileRepository(private val profileApi: ProfileApi) {
    fun fetchProfile(id: String): Single<Profile> = profileApi.getProfile(id)

    fun updateProfile(nickname: String?, file: File?): Single<Profile> {
        val requestMap = hashMapOf<String, RequestBody>()
        val modifiedFile = file != null

        // The flag is sent as the text true or false, whether or not a file was given.
        requestMap["modifiedFile"] =
            RequestBody.create(MediaType.parse("multipart/form-data"), modifiedFile.toString())

        if (file != null) {
            // The part name carries the filename so the image is sent as a file part
            requestMap["file\"; filename=\"" + file.name] =
                RequestBody.create(MediaType.parse("image/jpeg"), file)
        }

        // A null nickname gives modifiedNickname=false and no nickname entry. An empty string is
        // non-null, so it still counts as modified.
        requestMap["modifiedNickname"] =
            RequestBody.create(MediaType.parse("multipart/form-data"), (nickname != null).toString())

        if (nickname != null) {
            requestMap["nickname"] = RequestBody.create(MediaType.parse("multipart/form-data"), nickname)
        }

        return profileApi.updateProfile(requestMap)
    }
}
