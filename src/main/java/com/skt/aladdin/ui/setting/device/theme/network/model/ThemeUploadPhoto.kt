/*
 * Pairs a file ID with its file URL; neither may be null.
 */
package com.skt.aladdin.ui.setting.device.theme.network.model

import androidx.annotation.Keep

@Keep
data class ThemeUploadPhoto(
    val fileId: String,

    val fileUrl: String
)
