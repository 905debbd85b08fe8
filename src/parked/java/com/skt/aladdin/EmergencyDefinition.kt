package com.skt.aladdin

import com.skt.aladdin.ui.services.emergency.EmergencyNotificationViewModel
import com.skt.aladdin.ui.services.emergency.network.EmergencyNotificationRepository
import kotlin.jvm.functions.Function2

object EmergencyDefinition : Function2<n.b.c.l.a, n.b.c.i.a, EmergencyNotificationViewModel> {
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): EmergencyNotificationViewModel {
        // The repository comes from scope, which is the type EmergencyNetworkDefinition builds;
        // parameters are unused.
        return EmergencyNotificationViewModel(scope.e(EmergencyNotificationRepository::class, null,null))
    }

}
