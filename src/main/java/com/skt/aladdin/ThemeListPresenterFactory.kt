/*
 * Koin definition for the device theme view controller, combining a caller-supplied first
 * definition parameter with ImageSource, ThemeRepository and ThemeImageCache resolved from the
 * scope.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.image.cache.ThemeImageCache
import com.skt.aladdin.ui.setting.device.theme.gallery.media.ImageSource
import com.skt.aladdin.ui.setting.device.theme.list.ThemeListViewModel
import com.skt.aladdin.ui.setting.device.theme.network.ThemeRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * 설정 - 기기 - 테마 뷰 controller
 */
internal object ThemeListPresenterFactory : (Scope, DefinitionParameters) -> ThemeListViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ThemeListViewModel {
        // The caller must pass at least one parameter, and all three scope types need unqualified
        // definitions.
        return ThemeListViewModel(parameters.component1(), scope.get(ImageSource::class, null, null), scope.get(ThemeRepository::class, null, null), scope.get(ThemeImageCache::class, null, null))
    }
}
