/*
 * Logs one analytics event, keyed "setting_device_detailpage" with the home theme click label, for
 * each click it receives. The position in the ViewHolderData is not used.
 */
package com.skt.aladdin.ui.setting.device.info.holder

import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import io.reactivex.functions.Consumer

internal object HomeThemeClickLogger : Consumer<ViewHolderData> {
    override fun accept(t: ViewHolderData) {
        AnalyticsTracker.logEvent(
            "setting_device_detailpage",
            ClickEventLabels.homeThemeClick()
        )
    }
}
