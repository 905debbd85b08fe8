package com.skt.nugumobilecall.ui.home.contacts.mapper

import com.skt.nugumobilecall.ui.device.model.DeviceDetail
import com.skt.nugumobilecall.ui.home.contacts.model.Device2

class DeviceContactMapper {

    /**
     * A device shows as blocked when it is not alive or still needs a nickname change. A null name
     * becomes an empty string.
     */
    fun toContactItem(from: DeviceDetail): Device2 {
        return Device2(
            myDevice = from,
            id = from.deviceId,
            name = from.nameOrUniqueId ?: "",
            isCallAvailable = from.callReception,
            isAlert = !from.alive || from.requiredNicknameChange
        )
    }
}
