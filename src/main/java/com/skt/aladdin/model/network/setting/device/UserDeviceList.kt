/*
 * Wraps a device list; availableDevice drops mobile devices and yields an empty list when the list
 * is null.
 */
package com.skt.aladdin.model.network.setting.device

import androidx.annotation.Keep

@Keep
data class UserDeviceList(
    val userDeviceList: List<UserDevice>? = null
){
    val availableDevice get() = userDeviceList?.filter { !it.isMobileDevice() } ?: listOf()
}
