package com.skt.aladdin

import com.skt.aladdin.ui.setting.app.adapter.AppMenuPresenter

internal object AppSettingItemFactory : (n.b.c.l.a, n.b.c.i.a) -> AppMenuPresenter {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): AppMenuPresenter {
        // Builds a new AppMenuPresenter per call; only parameters is read and scope is unused.
        return AppMenuPresenter(parameters.a())
    }
}
