/*
 * Consumer that logs an "order" analytics event with the extra-service click label for every
 * ViewHolderData it receives, ignoring the data itself.
 */
package com.skt.aladdin.ui.ticket.ticketlist.holder

import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.widget.recyclerview.model.ViewHolderData
import io.reactivex.functions.Consumer

object OrderClickAction : Consumer<ViewHolderData> {
    override fun accept(viewHolderData: ViewHolderData) {
        AnalyticsTracker.logEvent(
            "order",
            ClickEventLabels.ticketExtraServiceClick()
        )
    }

}
