/*
 * Koin definition for the gallery bucket adapter on the theme management My Gallery screen,
 * created from the first definition parameter the caller gives when resolving it.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.theme.gallery.adapter.ThemeGalleryBucketAdapter
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Theme 관리 - 내 갤러리 - 갤러리 item factory
 */
internal object ThemeGalleryItemFactory : (Scope, DefinitionParameters) -> ThemeGalleryBucketAdapter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ThemeGalleryBucketAdapter {
        return ThemeGalleryBucketAdapter(parameters.component1())
    }
}
