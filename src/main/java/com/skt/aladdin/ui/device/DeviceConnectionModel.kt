/*
 * Wraps DeviceScanService for device search and turns the first local device found into a
 * home-screen message. scanDevices passes no target name, so every device of the given features is
 * reported. observeMessages scans the locally known features once and maps the first hit to a
 * DeviceMessage whose deep link comes from that device.
 */
package com.skt.aladdin.ui.device

import com.skt.aladdin.NuguApplication
import com.skt.aladdin.R
import com.skt.aladdin.applink.AppLinkIntentHelper
import com.skt.aladdin.ui.bluetoothconnection.DeviceScanService
import com.skt.aladdin.ui.deviceconnection.ui.search.model.SearchDevice
import com.skt.aladdin.ui.home.model.AppLink
import com.skt.aladdin.ui.home.model.DeviceMessage
import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.devicefeature.DeviceFeatureCache
import io.reactivex.Observable

/**
 * Local device connection: the speakers waiting for registration around the phone, and the home
 * screen's device message that offers to connect the first one found.
 */
class DeviceConnectionModel {

    /**
     * Finds the devices of [features] nearby. With [autoStop] the search ends after the scan
     * service's search time; otherwise it is searched again until disposed.
     */
    fun scanDevices(features: Array<DeviceFeature>, autoStop: Boolean): Observable<SearchDevice> {
        val scan = DeviceScanService().scanDevices(features, null)
        // repeat resubscribes after each completed scan, so a new search starts whenever one ends;
        // an error still ends the stream.
        return if (autoStop) scan else scan.repeat()
    }

    /**
     * A LOCAL_DEVICE_CONNECTION message for the first local device found, linking to its
     * connection screen.
     */
    fun observeMessages(): Observable<DeviceMessage> =
        scanDevices(DeviceFeatureCache.getLocalDeviceFeatures().toTypedArray(), autoStop = true)
            .take(1)
            .map { device ->
                val feature = device.getDeviceFeature()
                // take(1) disposes the scan as soon as one device arrives, so this map runs at
                // most once; when no device is found the stream completes empty.
                val context = NuguApplication.appContext()
                // The link URL comes from the device itself, while the image and type name come
                // from its feature.
                DeviceMessage(
                    appLink = AppLink(
                        appLinkText = context.getString(R.string.home_device_message_connect),
                        appLinkType = AppLink.AppLinkType.DEEPLINK,
                        url = AppLinkIntentHelper.buildDeviceSettingsUri(device).toString()
                    ),
                    content = context.getString(R.string.home_device_message_found),
                    deviceMessageType = DeviceMessage.DeviceMessageType.LOCAL_DEVICE_CONNECTION,
                    serviceImageUrl = feature.imageUrl(),
                    deviceName = device.getDisplayName(),
                    deviceTypeName = feature.aliasName()
                )
            }
}
