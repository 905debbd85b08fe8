/*
 * Describes a theme: images may be null or hold null entries, defaultIntervalInSeconds is
 * required, and intervalInSeconds is optional.
 */
package com.skt.aladdin.ui.setting.device.info.model.nugusdk

import androidx.annotation.Keep
import com.skt.aladdin.ui.setting.device.theme.network.model.ThemePhotoItem

@Keep
data class UserTheme(
    val images: List<ThemePhotoItem?>? = null,
    val defaultIntervalInSeconds: Int,
    val intervalInSeconds: Int? = null
)
