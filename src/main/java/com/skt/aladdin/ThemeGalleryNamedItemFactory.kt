/*
 * Koin definition for the theme gallery adapter, which needs two definition parameters; the first
 * and second passed values go to the constructor in that order.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.theme.gallery.adapter.ThemeGalleryAdapter
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object ThemeGalleryNamedItemFactory : (Scope, DefinitionParameters) -> ThemeGalleryAdapter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ThemeGalleryAdapter {
        return ThemeGalleryAdapter(parameters.component1(), parameters.component2())
    }
}
