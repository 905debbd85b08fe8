/*
 * Holds one device's user id, device id and device type as mutable properties.
 */
package app.call.model

/**
 * DeviceInfo
 */
class DeviceInfo {
    var userId: String? = null
    /**
     * Defaults to MOBILE; userId and deviceId stay null until assigned.
     */
    var deviceType = DeviceType.MOBILE
    var deviceId: String? = null

}
