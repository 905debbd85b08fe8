package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.theme.list.callback.ThemeListAdapter

/**
 * 설정 - 테마 - 테마리스트
 */
internal object ThemeListEntryFactory : (n.b.c.l.a, n.b.c.i.a) -> ThemeListAdapter {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): ThemeListAdapter {
        // Order matters: a() fills the first constructor argument and b() the second.
        return ThemeListAdapter(parameters.a(), parameters.b())
    }
}
