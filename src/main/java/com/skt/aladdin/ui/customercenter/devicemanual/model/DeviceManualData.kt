/*
 * Holds a possibly null list of manual items under content.
 */
package com.skt.aladdin.ui.customercenter.devicemanual.model

import androidx.annotation.Keep

@Keep
data class DeviceManualData(
    val content: List<DeviceManualItem>?
)
