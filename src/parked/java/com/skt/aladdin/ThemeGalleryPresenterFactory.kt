package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.theme.gallery.GalleryViewModel
import com.skt.aladdin.ui.setting.device.theme.gallery.media.BucketSource
import com.skt.aladdin.ui.setting.device.theme.gallery.media.ImageSource

internal object ThemeGalleryPresenterFactory : (n.b.c.l.a, n.b.c.i.a) -> GalleryViewModel {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): GalleryViewModel {
        // ImageSource and BucketSource are obtained through scope; their order must match the
        // GalleryViewModel constructor.
        return GalleryViewModel(scope.e(ImageSource::class, null, null), scope.e(BucketSource::class, null, null))
    }
}
