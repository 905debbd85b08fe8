package com.skt.aladdin

import com.skt.aladdin.ui.image.cache.ThemeImageCache
import com.skt.aladdin.ui.setting.device.theme.gallery.media.ImageSource
import com.skt.aladdin.ui.setting.device.theme.list.ThemeListViewModel
import com.skt.aladdin.ui.setting.device.theme.network.ThemeRepository

/**
 * 설정 - 기기 - 테마 뷰 controller
 */
internal object ThemeListPresenterFactory : (n.b.c.l.a, n.b.c.i.a) -> ThemeListViewModel {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): ThemeListViewModel {
        // The ThemeListViewModel constructor fixes the argument order: the parameters value first,
        // then image source, repository and image cache obtained through scope.
        return ThemeListViewModel(parameters.a(), scope.e(ImageSource::class, null, null), scope.e(ThemeRepository::class, null, null), scope.e(ThemeImageCache::class, null, null))
    }
}
