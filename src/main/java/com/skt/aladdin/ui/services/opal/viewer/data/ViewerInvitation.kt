/*
 * Immutable record of one viewer invitation; @Keep preserves its field names through code
 * shrinking.
 */
package com.skt.aladdin.ui.services.opal.viewer.data

import androidx.annotation.Keep

@Keep
data class ViewerInvitation(
    val tid: String,
    val userId: String,
    val expireDateTimeOfInvitation: String,
    val invitationId: Long,
    val deviceId: String,
    val url: String
)
