/*
 * Exposes the device endpoints of DeviceService as Rx streams, using the retrofit instance
 * inherited from SecondaryServer. Fetching one device, renaming and changing reception each push
 * the resulting Device into CallState.deviceSubject on success, so subscribers of that subject see
 * the latest state. Listing devices and updating location publish nothing.
 */
package com.skt.nugumobilecall.device.data.network

import android.location.Location
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import com.skt.nugumobilecall.call.CallState
import com.skt.nugumobilecall.device.domain.model.Device
import io.reactivex.Completable
import io.reactivex.Single

class DeviceRepository : SecondaryServer() {
    private val service: DeviceService =
        retrofit.create(DeviceService::class.java)

    fun fetchDevice(deviceId: String): Single<Device> {
        return service.getDevice(deviceId)
            .doOnSuccess(CallState.deviceSubject::onNext)
    }

    fun fetchDevices(): Single<List<Device>> {
        // A response whose devices is null yields an empty list, so callers never receive null.
        return service.getDevices().map { it.devices ?: emptyList() }
    }

    fun updateLocation(location: Location, deviceId: String): Completable {
        val params = hashMapOf(
            "deviceId" to deviceId,
            "deviceLocationLatitudeValue" to location.latitude.toString(),
            "deviceLocationLongitudeValue" to location.longitude.toString()
        )
        return service.updateDeviceLocation(params)
    }

    fun updateNickname(device: Device): Single<Device> {
        // A null nickname is sent as an empty string.
        val params = hashMapOf<String, Any>("nickname" to (device.nickname ?: ""))
        return service.updateDeviceNickname(device.deviceId, params).networkScheduler()
            .doOnSuccess(CallState.deviceSubject::onNext)
    }

    fun updateReception(device: Device): Single<Device> {
        val params = hashMapOf<String, Any>("callReception" to device.callReception)
        // The endpoint returns no body, so the device that was submitted is emitted and published
        // on completion.
        return service.updateDeviceReception(device.deviceId, params)
            .networkScheduler().toSingleDefault(device)
            .doOnSuccess(CallState.deviceSubject::onNext)
    }
}
