/*
 * Koin definition function that returns a new ThemeImageCache, needing no scope lookups and no
 * parameters from the caller.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.image.cache.ThemeImageCache
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object DefaultCcaStateFactory :
    Function2<Scope, DefinitionParameters, ThemeImageCache> {
    override fun invoke(scopeReceiver: Scope, parameters: DefinitionParameters): ThemeImageCache =
        ThemeImageCache()
}
