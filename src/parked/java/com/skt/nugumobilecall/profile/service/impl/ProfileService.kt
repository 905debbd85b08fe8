package com.skt.nugumobilecall.profile.service.impl

import com.skt.nugumobilecall.profile.domain.model.Profile
import i.a.s

/**
 * Only fetching is exposed here. Updates go through ProfileViewModel.
 */
interface ProfileService {
    fun fetchProfile(id: String): s<Profile>
}
