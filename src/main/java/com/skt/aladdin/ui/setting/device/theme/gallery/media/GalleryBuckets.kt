package com.skt.aladdin.ui.setting.device.theme.gallery.media

/**
 * Gallery query settings shared by the gallery and the theme list.
 */
object GalleryBuckets {
    /**
     * Thumbnail side requested for each gallery image (ImageLoader keeps it at most 250).
     */
    const val thumbnailSize = 250
}
