package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.theme.gallery.adapter.ThemeGalleryBucketAdapter

/**
 * Theme 관리 - 내 갤러리 - 갤러리 item factory
 */
internal object ThemeGalleryItemFactory : (n.b.c.l.a, n.b.c.i.a) -> ThemeGalleryBucketAdapter {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): ThemeGalleryBucketAdapter {
        // Builds a new bucket adapter per call from parameters; scope is never read.
        return ThemeGalleryBucketAdapter(parameters.a())
    }
}
