package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.theme.network.ThemeRepository
import com.skt.aladdin.ui.setting.device.theme.slideshow.ThemeSlideShowViewModel

internal object ThemeSlideshowViewModelFactory :
    Function2<n.b.c.l.a, n.b.c.i.a, ThemeSlideShowViewModel> {
    override fun invoke(
        scopeReceiver: n.b.c.l.a,
        parameters: n.b.c.i.a
    ): ThemeSlideShowViewModel {
        // The ThemeRepository comes from scopeReceiver by class rather than being constructed on
        // each call.
        return ThemeSlideShowViewModel(scopeReceiver.e(ThemeRepository::class, null, null))
    }
}
