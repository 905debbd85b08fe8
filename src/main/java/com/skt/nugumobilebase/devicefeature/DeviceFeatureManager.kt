/*
 * Fetches the device feature list from an injected source on a single dedicated worker thread and
 * retries failures. On success it stores the list in DeviceFeatureCache and pushes it into a
 * BehaviorSubject. deviceFeatureList hands that subject to observers on the Android main thread,
 * replays the latest list to new subscribers and skips a list equal to the previous one. Nothing
 * is fetched until the Single returned by requestDeviceFeatures is subscribed.
 */
package com.skt.nugumobilebase.devicefeature

import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.devicefeature.remote.DeviceFeatureSource
import com.skt.nugumobilebase.util.NuguLogger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.schedulers.RxThreadFactory
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.net.UnknownHostException
import java.util.NoSuchElementException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object DeviceFeatureManager : KoinComponent {

    private val requester: DeviceFeatureSource by inject()

    private val workerScheduler by lazy {
        Schedulers.from(Executors.newSingleThreadExecutor(RxThreadFactory("DeviceFeatureManagerThread")))
    }

    private val internalDeviceFeatureSubject = BehaviorSubject.create<List<DeviceFeature>>().apply {
        subscribeOn(workerScheduler)
    }

    val deviceFeatureList = internalDeviceFeatureSubject
        .distinctUntilChanged()
        .doOnError(NuguLogger::logException)
        .retry()
        .observeOn(AndroidSchedulers.mainThread())

    fun requestDeviceFeatures() = requester.fetchDeviceFeatures(false)
        .retryWhen {
            // This allows three retries, each two seconds after a failure, so four attempts in
            // all. Once take(3) completes, the Single ends with NoSuchElementException, which the
            // onErrorResumeNext below turns into UnknownHostException.
            it.take(3)
                .delay(2, TimeUnit.SECONDS)
        }
        .subscribeOn(workerScheduler)
        .observeOn(AndroidSchedulers.mainThread())

        .onErrorResumeNext { Single.error(if (it is NoSuchElementException) UnknownHostException() else it) }


        .doOnSuccess {
            // The cache is filled before the subject emits, so observers that read
            // DeviceFeatureCache see the new list.
            DeviceFeatureCache.setDeviceFeatures(it)
            internalDeviceFeatureSubject.onNext(it)
        }
        .doOnError(NuguLogger::logException)
}
