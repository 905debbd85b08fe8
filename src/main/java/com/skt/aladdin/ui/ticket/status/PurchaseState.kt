/*
 * Maps purchase status codes to states and their display string resources; fromCode scans every
 * entry in order and returns the first one whose code matches.
 */
package com.skt.aladdin.ui.ticket.status

import androidx.annotation.StringRes
import com.skt.aladdin.R

enum class PurchaseState(val code: String,
                         @StringRes val labelRes: Int) {
    USING("PB001", R.string.ticket_purchase_state_using),
    END("PB002", R.string.ticket_purchase_state_end),
    CANCEL_AFTER("PB003", R.string.ticket_purchase_state_cancel_after),
    CANCEL("PB004", R.string.ticket_purchase_state_cancel),
    USING_AFTER("PB005", R.string.ticket_purchase_state_using_after)
    ;

    companion object {
        // Unknown or missing codes fall back to END
        fun fromCode(code: String?): PurchaseState {
            return values().firstOrNull { it.code == code } ?: END
        }
    }
}
