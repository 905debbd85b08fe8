/*
 * Implements ProfileService by delegating to the repository. It moves subscription onto the io
 * scheduler, so the fetch does not run on the subscribing thread.
 */
package com.skt.nugumobilecall.profile.service.impl

import com.skt.nugumobilecall.profile.data.repository.ProfileRepository
import com.skt.nugumobilecall.profile.domain.model.Profile
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

internal class ProfileServiceImpl(private val profileRepository: ProfileRepository) : ProfileService {
    override fun fetchProfile(id: String): Single<Profile> =
        profileRepository.fetchProfile(id)
            .subscribeOn(Schedulers.io())
}
