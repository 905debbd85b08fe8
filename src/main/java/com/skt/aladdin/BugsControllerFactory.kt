/*
 * Supplies a BugsAdapterViewModel constructed with no dependencies, so every call yields a new
 * instance.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.music.contentprovider.bugs.BugsAdapterViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object BugsControllerFactory : (Scope, DefinitionParameters) -> BugsAdapterViewModel {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): BugsAdapterViewModel {
       return BugsAdapterViewModel()
    }
}
