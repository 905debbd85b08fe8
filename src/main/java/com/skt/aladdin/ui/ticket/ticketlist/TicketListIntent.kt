/*
 * Builds the intent that opens TicketListActivity with the agent code it reads in onCreate.
 */
package com.skt.aladdin.ui.ticket.ticketlist

import android.content.Context
import android.content.Intent

internal const val EXTRA_AGENT_CODE = "extra_list_agent_code"

fun Context.ticketListIntent(agentCode: String) = Intent(this, TicketListActivity::class.java).putExtra(EXTRA_AGENT_CODE, agentCode)
