package com.skt.nugumobilecall.ui.home.contacts.model

import com.skt.nugumobilecall.ui.device.model.DeviceDetail

/**
 * A device row of the contact list (DeviceContactMapper builds it; the device row bindings read
 * it).
 */
data class DeviceContact(
    val id: String,
    val myDevice: DeviceDetail?,
    val name: String,
    val isCallAvailable: Boolean,
    val isAlert: Boolean
)
