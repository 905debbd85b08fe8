/*
 * Logs one easy_service analytics event with the number-change label whenever the SmsAuthView
 * calls it as its number change listener.
 */
package com.skt.aladdin.ui.services.emergency.holder

import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels

internal object NumberChangeListener : Function0<Unit>{
    override fun invoke() {
        AnalyticsTracker.logEvent(
            "easy_service",
            ClickEventLabels.numberChangeLabel
        )
    }
}
