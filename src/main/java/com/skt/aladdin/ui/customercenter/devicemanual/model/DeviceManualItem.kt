/*
 * Describes one device's manual. Only manualUrl is mutable, and it may be null, like imageUrl.
 */
package com.skt.aladdin.ui.customercenter.devicemanual.model

import androidx.annotation.Keep

@Keep
data class DeviceManualItem(
    val name: String,
    val aliasName: String,
    val deviceTypeCode: String,
    val imageUrl: String?,
    var manualUrl: String?
)
