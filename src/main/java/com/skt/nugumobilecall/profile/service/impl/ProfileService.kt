/*
 * Contract for loading a profile by id as a Single.
 */
package com.skt.nugumobilecall.profile.service.impl

import com.skt.nugumobilecall.profile.domain.model.Profile
import io.reactivex.Single

interface ProfileService {
    fun fetchProfile(id: String): Single<Profile>
}
