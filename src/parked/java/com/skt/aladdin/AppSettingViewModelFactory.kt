package com.skt.aladdin

import com.skt.aladdin.ui.setting.app.SettingAppViewModel
import com.skt.aladdin.ui.setting.app.network.SettingAppRepository

/**
 * Each invoke builds a SettingAppViewModel over its own new SettingAppRepository.
 */
internal object AppSettingViewModelFactory : Function2<n.b.c.l.a, n.b.c.i.a, SettingAppViewModel> {
    override fun invoke(scopeReceiver: n.b.c.l.a, parameters: n.b.c.i.a): SettingAppViewModel =
        SettingAppViewModel(SettingAppRepository())
}
