/*
 * Koin definition function that builds VoiceSettingViewModel on a newly constructed
 * NuguVoiceRepository, without touching the scope or the caller's parameters.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.setting.voice.VoiceSettingViewModel
import com.skt.aladdin.ui.setting.voice.network.NuguVoiceRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

internal object VoiceSettingViewModelFactory : Function2<Scope, DefinitionParameters, VoiceSettingViewModel> {
    override fun invoke(scopeReceiver: Scope, parameters: DefinitionParameters): VoiceSettingViewModel =
        VoiceSettingViewModel(NuguVoiceRepository())
}
