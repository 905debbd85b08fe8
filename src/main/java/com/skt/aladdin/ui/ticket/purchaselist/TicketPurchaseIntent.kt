/*
 * Builds the intent that opens the purchase list, putting the agent code in as an extra ("all" if
 * none is given).
 */
package com.skt.aladdin.ui.ticket.purchaselist

import android.content.Context
import android.content.Intent

fun Context.ticketPurchaseIntent(agentCode: String = "all"): Intent {
    return Intent(this, TicketPurchaseListActivity::class.java).apply {
        putExtra("extra_purchase_agent_code", agentCode)
    }
}
