package com.skt.aladdin

import com.skt.aladdin.ui.services.moodlight.network.MoodLightRepository

internal object MoodlightNetworkFactory : (n.b.c.l.a, n.b.c.i.a) -> MoodLightRepository {

    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): MoodLightRepository {
        // No dependencies; a new MoodLightRepository is created on each call.
        return MoodLightRepository()
    }
}
