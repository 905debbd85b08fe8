/*
 * Holds a nullable list of theme photos and a nullable modification time string.
 */
package com.skt.aladdin.ui.setting.device.theme.network.model

import androidx.annotation.Keep

@Keep
data class ThemePhotos(

    val images: List<ThemePhotoItem>?,

    val modifiedDateTime: String?
)
