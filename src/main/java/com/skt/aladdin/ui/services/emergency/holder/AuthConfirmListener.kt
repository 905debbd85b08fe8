/*
 * Logs one easy_service analytics click event with the auth-confirm label each time the
 * SmsAuthView calls it as its confirm listener.
 */
package com.skt.aladdin.ui.services.emergency.holder

import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels

internal object AuthConfirmListener : Function0<Unit>{
    override fun invoke() {
        AnalyticsTracker.logEvent(
            "easy_service",
            ClickEventLabels.authConfirmLabel
        )
    }
}
