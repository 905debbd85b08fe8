/*
 * Declares Koin modules that provide a device feature source and app preferences.
 */
package com.skt.nugumobilebase

import com.skt.nugumobilebase.business.preference.NuguPreference
import com.skt.nugumobilebase.device.model.network.DeviceFeatureRepository
import com.skt.nugumobilebase.devicefeature.remote.DeviceFeatureRemoteSource
import com.skt.nugumobilebase.devicefeature.remote.DeviceFeatureSource
import org.koin.dsl.module

private val repositoryModule = module {
    // factory builds a new DeviceFeatureRemoteSource with its own DeviceFeatureRepository at every
    // injection.
    factory<DeviceFeatureSource> {
        DeviceFeatureRemoteSource(
            api = DeviceFeatureRepository()
        )
    }
}

private val preferenceModule = module {
    // single keeps one shared NuguPreference, and get() resolves its Context from Koin, so a
    // Context must be registered.
    single {
        NuguPreference(
            context = get()
        )
    }
}

/**
 * Koin modules providing the device feature source and the preferences
 */
val modules = listOf(repositoryModule, preferenceModule)
