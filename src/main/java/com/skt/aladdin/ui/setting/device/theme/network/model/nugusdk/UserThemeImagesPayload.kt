/*
 * Carries a non-null list of ThemePhotoItem as a UserThemePayload, so it can fill
 * DeviceInfoForUserThemePayload.userTheme.
 */
package com.skt.aladdin.ui.setting.device.theme.network.model.nugusdk

import androidx.annotation.Keep
import com.skt.aladdin.ui.setting.device.theme.network.model.ThemePhotoItem

@Keep
data class UserThemeImagesPayload(
    val images: List<ThemePhotoItem>
): UserThemePayload
