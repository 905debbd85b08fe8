/*
 * Koin definition for the settings theme list adapter, which takes two definition parameters and
 * forwards the first and second to the constructor in order.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.device.theme.list.callback.ThemeListAdapter
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * 설정 - 테마 - 테마리스트
 */
internal object ThemeListEntryFactory : (Scope, DefinitionParameters) -> ThemeListAdapter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ThemeListAdapter {
        return ThemeListAdapter(parameters.component1(), parameters.component2())
    }
}
