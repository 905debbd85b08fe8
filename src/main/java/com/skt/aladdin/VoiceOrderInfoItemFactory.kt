/*
 * Koin definition for the adapter behind the voice order guide, built from the first definition
 * parameter the caller supplies at resolution time.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.voiceorder.info.adapter.VoiceOrderAdapter
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

/**
 * Voice order 설명 안내서에 대한 item factory
 */
internal object VoiceOrderInfoItemFactory : (Scope, DefinitionParameters) -> VoiceOrderAdapter {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): VoiceOrderAdapter {
        return VoiceOrderAdapter(parameters.component1())
    }
}
