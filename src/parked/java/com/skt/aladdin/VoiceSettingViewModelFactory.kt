package com.skt.aladdin

import com.skt.aladdin.ui.setting.voice.VoiceSettingViewModel
import com.skt.aladdin.ui.setting.voice.network.NuguVoiceRepository

/**
 * Each invoke creates a fresh NuguVoiceRepository, so view models built here never share one.
 */
internal object VoiceSettingViewModelFactory : Function2<n.b.c.l.a, n.b.c.i.a, VoiceSettingViewModel> {
    override fun invoke(scopeReceiver: n.b.c.l.a, parameters: n.b.c.i.a): VoiceSettingViewModel =
        VoiceSettingViewModel(NuguVoiceRepository())
}
