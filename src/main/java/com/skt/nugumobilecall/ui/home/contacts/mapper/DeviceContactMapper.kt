/*
 * Maps a DeviceDetail to a DeviceContact list row, keeping the whole detail as myDevice.
 */
package com.skt.nugumobilecall.ui.home.contacts.mapper

import com.skt.nugumobilecall.ui.device.model.DeviceDetail
import com.skt.nugumobilecall.ui.home.contacts.model.DeviceContact

class DeviceContactMapper {

    fun toContactItem(from: DeviceDetail): DeviceContact {
        // The alert flag is set when the device is not alive or needs a nickname change.
        return DeviceContact(
            myDevice = from,
            id = from.deviceId,
            name = from.nameOrUniqueId ?: "",
            isCallAvailable = from.callReception,
            isAlert = !from.alive || from.requiredNicknameChange
        )
    }
}
