/*
 * Contract for fetching image info for a bucket id and thumbnail size.
 */
package com.skt.aladdin.ui.setting.device.theme.gallery.media

import android.content.Context
import com.skt.aladdin.ui.gallery.model.ImageInfo

interface ImageSource {
    fun queryImages(context: Context, thumbnailSize: Int, bucketId: String): List<ImageInfo>
}
