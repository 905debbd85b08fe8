/*
 * Koin definition that builds an alarm voice view model. It constructs a new alarm repository,
 * voice repository and voice item mapper on every call instead of resolving them from the scope,
 * and it ignores both arguments.
 */
package com.skt.aladdin

import com.skt.aladdin.ui.services.alarm.VoiceItemMapper
import com.skt.aladdin.ui.services.alarm.activity.AlarmVoiceViewModel
import com.skt.aladdin.ui.services.alarm.network.AlarmRepository
import com.skt.aladdin.ui.setting.voice.network.NuguVoiceRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters

object AlarmDefinition : Function2<Scope, DefinitionParameters, AlarmVoiceViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AlarmVoiceViewModel {
        return AlarmVoiceViewModel(AlarmRepository(), NuguVoiceRepository(),
            VoiceItemMapper()
        )
    }
}
