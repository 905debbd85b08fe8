package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.theme.edit.ThemeCropViewModel

/**
 * ThemeCropViewModel takes no arguments, and each invoke returns a new one.
 */
internal object ThemeEditViewModelFactory : Function2<n.b.c.l.a, n.b.c.i.a, ThemeCropViewModel> {
    override fun invoke(scopeReceiver: n.b.c.l.a, parameters: n.b.c.i.a): ThemeCropViewModel =
        ThemeCropViewModel()
}
