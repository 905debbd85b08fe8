/*
 * Describes one ticket agent; only agentCode, agentName and agentImg are required, and
 * createAllItem builds a catch-all entry whose code is all.
 */
package com.skt.aladdin.ui.ticket.common.model

import android.content.Context
import androidx.annotation.Keep
import com.skt.aladdin.R
import com.skt.nugumobilebase.network.ServerQualifier

@Keep
data class TicketAgentItem(
    val agentCode: String,
    val agentName: String,
    val agentImg: String?,
    val agentBadgeImg: String? = null,
    val agentGuideInfo: String? = null,
    @ServerQualifier
    var isSelected: Boolean = false
) {
    companion object {
        private val AGENT_NAME_ALL = R.string.ticket_agent_all
        const val AGENT_CODE_ALL = "all"

        fun createAllItem(context: Context) = TicketAgentItem(
            AGENT_CODE_ALL,
            context.getString(
                AGENT_NAME_ALL
            ),
            null
        )
    }
}
