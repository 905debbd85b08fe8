/*
 * Koin module wiring the profile feature. The API is built from the injected CallApiClient, the
 * repository takes that API, and the service and view model each take the repository.
 */
package com.skt.nugumobilecall.profile.di

import com.skt.nugumobilecall.network.CallApiClient
import com.skt.nugumobilecall.profile.data.network.ProfileApi
import com.skt.nugumobilecall.profile.data.repository.ProfileRepository
import com.skt.nugumobilecall.profile.service.impl.ProfileService
import com.skt.nugumobilecall.profile.service.impl.ProfileServiceImpl
import com.skt.nugumobilecall.profile.service.impl.ProfileViewModel
import org.koin.dsl.module

private val profileModule = module {

    // Every binding here is a factory, so each injection builds fresh instances down the chain.
    factory<ProfileApi> {
        get<CallApiClient>().withNetwork()
            .api.create(ProfileApi::class.java)
    }

    factory { ProfileRepository(get()) }

    factory<ProfileService> { ProfileServiceImpl(get()) }

    factory { ProfileViewModel(get()) }
}

fun getProfileModule() = profileModule

private fun CallApiClient.checkNetwork() = apply {
}

/**
 * Returns the receiver itself after checkNetwork, so callers can chain straight into api.
 */
internal fun CallApiClient.withNetwork() = apply {
    checkNetwork()
}
