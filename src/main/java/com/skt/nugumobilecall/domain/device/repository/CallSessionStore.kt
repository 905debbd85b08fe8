/*
 * Declares per-device calls keyed by deviceId: one flag read and a location write and read.
 */
package com.skt.nugumobilecall.domain.device.repository

import com.skt.nugumobilebase.nugusdk.data.context.deviceinfo.LocationData
import io.reactivex.Completable
import io.reactivex.Single

/**
 * What the call feature asks of the app about a speaker: whether it runs the NUGU SDK, and its
 * location. The app binds it in its Koin modules (AppModules) to its device setting repository.
 */
interface CallSessionStore {
    fun isUsingNuguSdk(deviceId: String): Single<Boolean>

    /**
     * Completes with no value; getLocation emits the stored location as LocationData.
     */
    fun setLocation(deviceId: String, latitude: Double, longitude: Double): Completable

    fun getLocation(deviceId: String): Single<LocationData>
}
