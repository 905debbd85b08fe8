/*
 * Holds an optional invite status; each enum value stores its own name as a string.
 */
package com.skt.nugumobilecall.ui.friend.model

import androidx.annotation.Keep

@Keep
data class InviteStatus(val status: Status? = null) {

    @Keep
    enum class Status(val value: Any) {
        Invited("Invited"),
        Activated("Activated"),
        NotInvited("NotInvited")
    }
}
