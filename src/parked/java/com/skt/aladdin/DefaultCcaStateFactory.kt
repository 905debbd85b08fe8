package com.skt.aladdin

import com.skt.aladdin.ui.image.cache.ThemeImageCache

/**
 * Produces a ThemeImageCache; each invoke returns a separate instance built without arguments.
 */
internal object DefaultCcaStateFactory :
    Function2<n.b.c.l.a, n.b.c.i.a, ThemeImageCache> {
    override fun invoke(scopeReceiver: n.b.c.l.a, parameters: n.b.c.i.a): ThemeImageCache =
        ThemeImageCache()
}
