package com.skt.aladdin

import com.skt.aladdin.ui.services.emergency.network.EmergencyNotificationRepository
import kotlin.jvm.functions.Function2

object EmergencyNetworkDefinition : Function2<n.b.c.l.a, n.b.c.i.a, EmergencyNotificationRepository> {

    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): EmergencyNotificationRepository {
        // Each call returns a new repository; EmergencyDefinition requests this type from its
        // scope.
        return EmergencyNotificationRepository()
    }
}
