/*
 * Holds a user id, device ids and user-device pairs; isOpalUser matches userId exactly, and
 * isViewer matches any pair's userId.
 */
package com.skt.aladdin.ui.menupanel.opal.data

import androidx.annotation.Keep

@Keep
data class OpalUserInfo(
    val deviceList: List<String>,
    val userId: String,
    val viewingUserList: List<DeviceUserPair>
) {
    @Keep
    data class DeviceUserPair(
        val userId: String,
        val deviceId: String
    )

    fun isOpalUser(id: String) = id == userId

    fun isViewer(id: String) = viewingUserList.any { it.userId == id }
}
