package com.skt.aladdin

import com.skt.aladdin.ui.services.alarm.VoiceItemMapper
import com.skt.aladdin.ui.services.alarm.activity.AlarmVoiceViewModel
import com.skt.aladdin.ui.services.alarm.network.AlarmRepository
import com.skt.aladdin.ui.setting.voice.network.NuguVoiceRepository
import kotlin.jvm.functions.Function2

object AlarmDefinition : Function2<n.b.c.l.a, n.b.c.i.a, AlarmVoiceViewModel> {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): AlarmVoiceViewModel {
        // All three collaborators are constructed anew on each call; nothing is taken from scope
        // or parameters.
        return AlarmVoiceViewModel(AlarmRepository(), NuguVoiceRepository(),
            VoiceItemMapper()
        )
    }
}
