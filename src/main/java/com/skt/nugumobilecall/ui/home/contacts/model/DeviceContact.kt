package com.skt.nugumobilecall.ui.home.contacts.model

import com.skt.nugumobilecall.ui.device.model.DeviceDetail

/**
 * A device row of the contact list (DeviceContactMapper builds it; the device row bindings read
 * it). No file held it; its members are those that its callers write and read.
 */
data class DeviceContact(
    val id: String,
    val myDevice: DeviceDetail?,
    val name: String,
    val isCallAvailable: Boolean,
    val isAlert: Boolean
)
