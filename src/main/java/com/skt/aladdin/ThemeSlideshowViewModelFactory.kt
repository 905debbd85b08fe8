/*
 * Koin definition function that builds ThemeSlideShowViewModel from a ThemeRepository resolved in
 * the scope rather than constructed here.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.theme.network.ThemeRepository
import com.skt.aladdin.ui.setting.device.theme.slideshow.ThemeSlideShowViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object ThemeSlideshowViewModelFactory :
    Function2<Scope, DefinitionParameters, ThemeSlideShowViewModel> {
    override fun invoke(
        scopeReceiver: Scope,
        parameters: DefinitionParameters
    ): ThemeSlideShowViewModel {
        // ThemeNetworkRepositoryFactory produces that type, and a ThemeRepository definition must
        // be reachable from this scope.
        return ThemeSlideShowViewModel(scopeReceiver.get(ThemeRepository::class, null, null))
    }
}
