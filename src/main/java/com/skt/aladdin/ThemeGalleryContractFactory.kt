/*
 * Koin definition function that binds the ImageSource type to a new ImageLoader, letting
 * dependents resolve the interface instead of the concrete class.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.theme.gallery.media.ImageLoader
import com.skt.aladdin.ui.setting.device.theme.gallery.media.ImageSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object ThemeGalleryContractFactory : Function2<Scope, DefinitionParameters, ImageSource> {
    override fun invoke(scopeReceiver: Scope, parameters: DefinitionParameters): ImageSource =
        ImageLoader()
}
