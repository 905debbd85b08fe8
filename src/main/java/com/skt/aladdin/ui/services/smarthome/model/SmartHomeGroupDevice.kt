/*
 * Converts a SmartHomeDevice into the flat model used to show one device of a group. Missing id
 * and image URL become empty strings, and the connection status is turned into two flags.
 */
package com.skt.aladdin.ui.services.smarthome.model

import com.skt.nugumobilecall.extension.displayNameOrUnknown

data class SmartHomeGroupDevice(
  val deviceId: String,
  val iconUrl: String,
  val deviceName: String,
  val category: String,
  val isConnected: Boolean,
  val warning: Boolean
) {
  companion object {
    fun fromDevice(device: SmartHomeDevice): SmartHomeGroupDevice {
      return SmartHomeGroupDevice(
        device.smartHomeDeviceId ?: "",
        device.smartHomeDeviceImgUrl ?: "",
        device.friendlyName.displayNameOrUnknown(),
        device.smartHomeDeviceTypeName.displayNameOrUnknown(),
        device.connectionStatus == SmartHomeDevice.ConnectionStatus.REACHABLE.code,
        // Any status other than reachable or unreachable is treated as a warning
        device.connectionStatus.let {
          // isConnected and warning are never both true, because a status matching the reachable
          // code fails the first test here.
          it != SmartHomeDevice.ConnectionStatus.REACHABLE.code &&
              it != SmartHomeDevice.ConnectionStatus.UNREACHABLE.code
        }
      )
    }
  }
}
