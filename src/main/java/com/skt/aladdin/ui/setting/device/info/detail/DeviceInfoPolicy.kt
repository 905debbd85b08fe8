/*
 * Gates the licence, serial number and version rows of the connected device-info layout: each is
 * shown unless the device's isTmap() returns true.
 */
package com.skt.aladdin.ui.setting.device.info.detail

import com.skt.aladdin.model.network.setting.device.UserDevice

class DeviceInfoPolicy {
    companion object {
        fun isLicenceShown(device: UserDevice): Boolean {
            return !device.isTmap()
        }

        fun isSerialNumberShown(device: UserDevice): Boolean {
            return !device.isTmap()
        }

        fun isVersionShown(device: UserDevice): Boolean {
            return !device.isTmap()
        }
    }
}
