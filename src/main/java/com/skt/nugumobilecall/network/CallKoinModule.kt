package com.skt.nugumobilecall.network

import org.koin.dsl.module

// Koin definitions for the call network layer
val koinModule = module {
    // One client shared across the app.
    single { CallApiClient() }
    // A new repository, with its own Retrofit service, for every injection.
    factory { CallUserRepository() }
}
