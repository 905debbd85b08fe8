/*
 * Supplies the device's location as RxJava Singles in two ways. getCurrentLocation waits on the
 * fused client's last known location and answers with a ValueHolder that is empty when permission
 * is missing, the location is invalid or the lookup throws. requestLocationUpdates checks that the
 * GPS provider is on and that location settings allow the request, and only then starts fused
 * updates. LocationUpdateCallback ends that Single with the first valid fix or an error. A
 * 15-second timeout bounds the wait, doFinally removes the callback, and results are observed on
 * the main thread.
 */
package com.skt.aladdin.ui.device

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.location.Location
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Tasks
import com.skt.aladdin.NuguApplication
import com.skt.aladdin.util.LocationValidator
import com.skt.aladdin.util.isGpsProviderEnabled
import com.skt.nugumobilebase.common.LocationNeedChangeSetting
import com.skt.nugumobilebase.common.NotFoundLocationService
import com.skt.nugumobilebase.holder.ValueHolder
import com.skt.nugumobilebase.ui2.networkScheduler
import com.skt.nugumobilebase.util.PermissionUtils
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * 위치 정보를 제공하는 객체
 */
open class LocationProvider {

    /**
     * Fine location is the only permission checked, both before reading the last location and
     * before starting updates.
     */
    val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

    fun hasLocationPermission(): Boolean {
        return PermissionUtils.hasAllPermissions(NuguApplication.getApplication(), permissions)
    }

    @SuppressLint("MissingPermission")
    open fun getCurrentLocation(): Single<ValueHolder<Location>> {
        // Tasks.await blocks the subscribing thread, so the scheduler set by networkScheduler
        // decides which thread waits for the lookup.
        return Single.create<ValueHolder<Location>> { emitter ->
            if (!hasLocationPermission()) {
                // Missing permission is reported as an empty holder rather than an error, so
                // callers handle it like an unknown location.
                emitter.onSuccess(ValueHolder(null))
                return@create
            }

            try {
                val client = LocationServices.getFusedLocationProviderClient(NuguApplication.getApplication())
                val task = client.lastLocation
                val location = Tasks.await(task)
                // A last location that LocationValidator rejects is reported the same way as no
                // location.
                if (LocationValidator.isValid(location)) {
                    emitter.onSuccess(ValueHolder(location))
                } else {
                    emitter.onSuccess(ValueHolder(null))
                }
            } catch (ignore: Exception) {
                // Exceptions from the client or the await also become an empty holder instead of
                // an error.
                emitter.onSuccess(ValueHolder(null))
            }
        }.networkScheduler()
    }

    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(activity: Activity): Single<Location> =
        if (!NuguApplication.getApplication().isGpsProviderEnabled()) {
            Single.error(NotFoundLocationService())
        } else {
            // Updates come every 3000 ms, or as often as every 1500 ms, and expire after 15000 ms,
            // which matches the 15-second timeout applied below.
            val locationRequest = LocationRequest.create().apply {
                interval = 3000
                fastestInterval = 1500
                priority = 100
                setExpirationDuration(15000)
            }
            val client = LocationServices.getSettingsClient(NuguApplication.getApplication())
            val builder = LocationSettingsRequest.Builder()
            builder.addLocationRequest(locationRequest)
            // The settings check starts as soon as requestLocationUpdates is called; the listeners
            // are only attached to this task when the Single is subscribed.
            val result = client.checkLocationSettings(builder.build())
            val fusedLocationClient = LocationServices.getFusedLocationProviderClient(NuguApplication.getApplication())
            // Stays null until settings succeed, so doFinally removes updates only when a callback
            // was created.
            var locationCallback: LocationUpdateCallback? = null
            Single.create(object : SingleOnSubscribe<Location> {
                override fun subscribe(emitter: SingleEmitter<Location>) {
                    val locationSettingsSuccessListener = LocationSettingsSuccessListener(emitter)

                    result.addOnSuccessListener(locationSettingsSuccessListener)
                    result.addOnFailureListener(LocationSettingsFailureListener(emitter))
                }

                inner class LocationSettingsSuccessListener(private val emitter: SingleEmitter<Location>) : OnSuccessListener<LocationSettingsResponse> {
                    override fun onSuccess(locationSettingsResponse: LocationSettingsResponse?) {
                        locationCallback = LocationUpdateCallback(emitter)
                        if (hasLocationPermission()) {
                            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null)
                        } else {
                            emitter.onError(IllegalStateException())
                        }
                    }
                }

                inner class LocationSettingsFailureListener(private val emitter: SingleEmitter<Location>) : OnFailureListener {
                    override fun onFailure(e: Exception) {
                        // After disposal, for example once the timeout has fired, failures are
                        // dropped.
                        if (emitter.isDisposed) {
                            return
                        }
                        // A failure that is not an ApiException has no status code and goes to the
                        // else branch.
                        val statusCode = (e as? ApiException)?.statusCode
                        when (statusCode) {
                            6 -> {
                                // For code 6 the Single fails with LocationNeedChangeSetting
                                // first, and then a resolvable exception asks the activity to show
                                // its resolution with request code 10_000. That result goes to the
                                // activity, not to this Single.
                                emitter.onError(LocationNeedChangeSetting())
                                val resolvableApiException = e as? ResolvableApiException
                                resolvableApiException?.startResolutionForResult(activity, 10_000)
                            }
                            else -> {
                                emitter.onError(IllegalStateException())
                            }
                        }
                    }
                }
            }).timeout(15, TimeUnit.SECONDS).doFinally({
                // Runs on success, error, timeout or disposal alike, so updates never outlive the
                // Single once a callback exists.
                locationCallback?.let {
                    fusedLocationClient.removeLocationUpdates(it)
                }
            }).observeOn(AndroidSchedulers.mainThread())
        }

    /**
     * Each subscription's emitter takes at most one outcome: the first result or an unavailable
     * report.
     */
    private class LocationUpdateCallback(private val emitter: SingleEmitter<Location>) : LocationCallback() {

        override fun onLocationAvailability(availability: LocationAvailability) {
            super.onLocationAvailability(availability)
            // Only an unavailable report emits. Available reports are ignored, and as in
            // onLocationResult nothing is emitted once the emitter is disposed.
            if (!availability.isLocationAvailable && !emitter.isDisposed) {
                emitter.onError(NotFoundLocationService())
            }
        }

        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            if (emitter.isDisposed) {
                return
            }
            // Only the first location of each batch is examined, so a batch whose first entry is
            // invalid errors even if a later entry is valid.
            val location = locationResult.locations[0]
            if (LocationValidator.isValid(location)) {
                emitter.onSuccess(location)
            } else {
                // An invalid fix ends the Single with an error instead of waiting for a later
                // update.
                emitter.onError(IllegalArgumentException("location data is invalid"))
            }
        }
    }
}
