/*
 * Koin definition for the gallery view model, which resolves ImageSource and BucketSource from the
 * scope and passes them to the constructor in that order.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.theme.gallery.GalleryViewModel
import com.skt.aladdin.ui.setting.device.theme.gallery.media.BucketSource
import com.skt.aladdin.ui.setting.device.theme.gallery.media.ImageSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object ThemeGalleryPresenterFactory : (Scope, DefinitionParameters) -> GalleryViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GalleryViewModel {
        // Both sources need unqualified definitions in the scope, and a missing one makes
        // resolution fail.
        return GalleryViewModel(scope.get(ImageSource::class, null, null), scope.get(BucketSource::class, null, null))
    }
}
