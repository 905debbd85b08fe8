/*
 * Resolves a DeviceFeature to a nullable DeviceType once at construction, for subclasses to branch
 * on.
 */
package com.skt.aladdin.ui.connection

import com.skt.nugumobilebase.device.data.DeviceFeature
import com.skt.nugumobilebase.device.data.DeviceType

open class DeviceConnectionBase(deviceFeature: DeviceFeature) {
    protected val deviceType: DeviceType? = DeviceType.fromDeviceFeature(deviceFeature)
}
