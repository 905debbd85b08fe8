package com.skt.aladdin

import com.skt.aladdin.ui.services.celeb.CelebViewModel
import com.skt.aladdin.ui.services.celeb.network.CelebVoiceRepository
import com.skt.nugumobilebase.helper.DeviceInfo2
import kotlin.jvm.functions.Function2

object CelebDefinition : Function2<n.b.c.l.a, n.b.c.i.a, CelebViewModel> {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): CelebViewModel {
        // DeviceInfo2 is passed as the object itself, so every CelebViewModel receives the same
        // instance.
        return CelebViewModel(CelebVoiceRepository(), DeviceInfo2)
    }

}
