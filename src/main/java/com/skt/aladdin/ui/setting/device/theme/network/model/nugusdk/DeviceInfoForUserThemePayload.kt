/*
 * Wraps one UserThemePayload, such as images or an interval, in a userTheme field.
 */
package com.skt.aladdin.ui.setting.device.theme.network.model.nugusdk

import androidx.annotation.Keep

@Keep
data class DeviceInfoForUserThemePayload(
    val userTheme: UserThemePayload
)
