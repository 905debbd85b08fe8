/*
 * Presents a server-side theme photo as an ImageSource that never counts as a local file, with its
 * URL serving as both image path and uploaded URL.
 */
package com.skt.aladdin.ui.setting.device.theme.network.model

import androidx.annotation.Keep
import com.skt.aladdin.ui.gallery.source.ImageSource

@Keep
data class ThemePhotoItem(
    val fileId: String?,
    val url: String
): ImageSource {

    /**
     * Fixed at false for every item of this type.
     */
    override val isLocalFile: Boolean
        get() = false

    override val imagePath: String?
        get() = url

    override val uploadedFileId: String?
        get() = fileId

    override val uploadedUrl: String?
        get() = url

    val localFileId: Long?
        get() = null
}
