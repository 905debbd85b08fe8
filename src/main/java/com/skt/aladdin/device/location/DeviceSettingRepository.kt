/*
 * Answers a call session store's questions about a device from two sources: the shared device list
 * for the NUGU SDK flag, and the device gateway for location. Setting a location first turns the
 * coordinates into an address, then sends a "Set" directive on "DeviceFeature" with version "1.0",
 * both coordinates as strings and the full address. Reading a location fetches the device context
 * and maps it to location data. The two injected clients are the only state the repository holds.
 */
package com.skt.aladdin.device.location

import com.skt.aladdin.audio.DeviceManager
import com.skt.aladdin.ui.setting.device.info.network.SettingDeviceInfoRepository
import com.skt.nugumobilebase.nugusdk.api.DeviceGatewayClient
import com.skt.nugumobilebase.nugusdk.data.context.DeviceContextResponse
import com.skt.nugumobilebase.nugusdk.data.context.deviceinfo.DeviceInfo
import com.skt.nugumobilebase.nugusdk.data.context.deviceinfo.LocationData
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilecall.domain.device.repository.CallSessionStore
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

class DeviceSettingRepository(
    private val settingDeviceInfoApi: SettingDeviceInfoRepository,
    private val deviceGatewayApi: DeviceGatewayClient
) : CallSessionStore {

    /**
     * The current device, matched by DeviceInfo2.getUserName(), always reports false without fetching
     * the device list.
     */
    override fun isUsingNuguSdk(deviceId: String): Single<Boolean> {
        // 현재 기기는 항상 false
        if (DeviceInfo2.getUserName() == deviceId) {
            return Single.just(false)
        }
        // Only the first emission of the device list is used. If no device has a matching id,
        // first throws inside map, so the Single fails instead of emitting false.
        return DeviceManager.deviceList.firstOrError().map { deviceList ->
            deviceList.first { device ->
                device.deviceId == deviceId
            }.isUseNuguSDK()
        }
    }

    override fun setLocation(
        deviceId: String,
        latitude: Double,
        longitude: Double
    ): Completable {
        // The directive is sent only after the address lookup succeeds, so a failed lookup fails
        // the Completable without sending anything. The directive's reply is dropped and only
        // completion or error remains.
        return settingDeviceInfoApi.getLocationName(latitude, longitude)
            .flatMap { locationName ->
                deviceGatewayApi.sendDirective(
                    deviceId,
                    "Set",
                    "DeviceFeature",
                    payload = DeviceInfo(
                        "1.0",
                        location = LocationData(
                            latitude.toString(),
                            longitude.toString(),
                            locationName.fullAddress
                        )
                    )
                )
            }
            .ignoreElement()
    }

    override fun getLocation(deviceId: String): Single<LocationData> {
        return deviceGatewayApi.getDeviceContext(deviceId)
            .map(LocationMapper)
    }

    private object LocationMapper : Function<DeviceContextResponse, LocationData> {
        override fun apply(result: DeviceContextResponse): LocationData {
            // If supportedInterfaces, deviceInfo or location is missing, the result is a
            // LocationData of three empty strings instead of an error.
            return result.context.supportedInterfaces?.deviceInfo?.location
                ?: LocationData("", "", "")
        }
    }
}
