package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.theme.gallery.adapter.ThemeGalleryAdapter

internal object ThemeGalleryNamedItemFactory : (n.b.c.l.a, n.b.c.i.a) -> ThemeGalleryAdapter {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): ThemeGalleryAdapter {
        // Order matters: a() fills the first constructor argument and b() the second.
        return ThemeGalleryAdapter(parameters.a(), parameters.b())
    }
}
