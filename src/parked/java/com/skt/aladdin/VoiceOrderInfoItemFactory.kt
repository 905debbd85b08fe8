package com.skt.aladdin

import com.skt.aladdin.ui.setting.voiceorder.info.adapter.VoiceOrderAdapter

/**
 * Voice order 설명 안내서에 대한 item factory
 */
internal object VoiceOrderInfoItemFactory : (n.b.c.l.a, n.b.c.i.a) -> VoiceOrderAdapter {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): VoiceOrderAdapter {
        // Returns a new VoiceOrderAdapter per call; scope is unused.
        return VoiceOrderAdapter(parameters.a())
    }
}
