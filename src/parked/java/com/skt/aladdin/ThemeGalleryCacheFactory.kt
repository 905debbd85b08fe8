package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.theme.gallery.media.BucketLoader
import com.skt.aladdin.ui.setting.device.theme.gallery.media.BucketSource

/**
 * The result is typed as BucketSource; a new BucketLoader is returned on every invoke.
 */
internal object ThemeGalleryCacheFactory : Function2<n.b.c.l.a, n.b.c.i.a, BucketSource> {
    override fun invoke(scopeReceiver: n.b.c.l.a, parameters: n.b.c.i.a): BucketSource =
        BucketLoader()
}
