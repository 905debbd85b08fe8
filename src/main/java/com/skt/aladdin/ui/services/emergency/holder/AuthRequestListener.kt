/*
 * Logs an easy_service analytics event when the SmsAuthView reports an auth request, picking the
 * true or false request label from the flag it passes.
 */
package com.skt.aladdin.ui.services.emergency.holder

import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.pick

internal object AuthRequestListener : Function1<Boolean, Unit>{
    override fun invoke(it: Boolean) {
        logAuthRequest(it)
    }

    fun logAuthRequest(it: Boolean) {
        AnalyticsTracker.logEvent("easy_service",
            it.pick(ClickEventLabels.authRequestTrueLabel, ClickEventLabels.authRequestFalseLabel))
    }
}
