package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.theme.gallery.media.ImageLoader
import com.skt.aladdin.ui.setting.device.theme.gallery.media.ImageSource

/**
 * The result is typed as ImageSource, so callers see only that type; ImageLoader is the instance
 * returned.
 */
internal object ThemeGalleryContractFactory : Function2<n.b.c.l.a, n.b.c.i.a, ImageSource> {
    override fun invoke(scopeReceiver: n.b.c.l.a, parameters: n.b.c.i.a): ImageSource =
        ImageLoader()
}
