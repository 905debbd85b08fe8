/*
 * Koin definition function that exposes BucketLoader under the BucketSource type, so callers
 * resolving the interface receive this concrete loader.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.theme.gallery.media.BucketLoader
import com.skt.aladdin.ui.setting.device.theme.gallery.media.BucketSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object ThemeGalleryCacheFactory : Function2<Scope, DefinitionParameters, BucketSource> {
    override fun invoke(scopeReceiver: Scope, parameters: DefinitionParameters): BucketSource =
        BucketLoader()
}
