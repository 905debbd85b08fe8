/*
 * Carries whether a contact can be invited, defaulting to true.
 */
package com.skt.nugumobilecall.ui.friend.model

import androidx.annotation.Keep

@Keep
data class InvitableInfo(val invitable: Boolean = true)
