/*
 * Holds the fields sent to create or update a smart-home group, with devices as a list of strings;
 * @Keep keeps its members through shrinking.
 */
package com.skt.aladdin.ui.services.smarthome.network

import androidx.annotation.Keep
import com.skt.aladdin.ui.services.smarthome.model.SmartHomeGroup

@Keep
data class SmartHomeGroupRequestBody(
    val id: Long,
    val icon: SmartHomeGroup.SmartHomeGroupIcon?,
    val friendlyName: String,
    val smartHomeDevices: List<String>
)
