package com.skt.aladdin

import com.skt.aladdin.ui.setting.main.SettingMainViewModel

internal object MainSettingFactory : (n.b.c.l.a, n.b.c.i.a) -> SettingMainViewModel {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): SettingMainViewModel {
        // Takes no dependencies; scope and parameters are both ignored, and each call returns a
        // separate instance.
        return SettingMainViewModel()
    }
}
