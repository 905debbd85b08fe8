/*
 * Forwards profile updates to the repository unchanged. Unlike ProfileServiceImpl it applies no
 * subscribeOn, so threading is left to the caller.
 */
package com.skt.nugumobilecall.profile.service.impl

import com.skt.nugumobilecall.profile.data.repository.ProfileRepository
import com.skt.nugumobilecall.profile.domain.model.Profile
import io.reactivex.Single
import java.io.File

class ProfileViewModel(private val profileRepository: ProfileRepository){

    fun updateProfile(nickname: String?, file: File?): Single<Profile> =
        profileRepository.updateProfile(nickname, file)
}
