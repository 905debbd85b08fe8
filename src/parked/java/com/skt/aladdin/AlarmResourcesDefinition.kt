package com.skt.aladdin

import com.skt.aladdin.ui.services.alarm.AlarmMapper
import kotlin.jvm.functions.Function2
import n.b.a.b.b.a

object AlarmResourcesDefinition : Function2<n.b.c.l.a, n.b.c.i.a, AlarmMapper> {
    /**
     * Only the scope is read here; parameters are ignored.
     */
    override fun invoke(scope: n.b.c.l.a, parameters: n.b.c.i.a): AlarmMapper {
        // resources of the Android application held by the scope
        return AlarmMapper(scope.a().resources)
    }
}
