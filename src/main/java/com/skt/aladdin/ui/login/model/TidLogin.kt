/*
 * Login response holding tokens and user identifiers, plus helpers for the shown ID and the
 * account status.
 */
package com.skt.aladdin.ui.login.model

import androidx.annotation.Keep
import com.skt.nugumobilebase.ui2.pick

@Keep
data class TidLogin(
    val authToken: String,
    val deviceAuthKey: String,
    val userId: String,
    val displayId: String?,
    val lastStatus: String
) {
    /**
     * A null displayId falls back to idWhenError; otherwise pick chooses by whether displayId is
     * non-blank, and a null from pick also falls back.
     */
    fun getDisplayUserId(idWhenError: String?): String? {
        return displayId?.let {
            it.isNotBlank().pick(it, idWhenError) ?: idWhenError
        } ?: idWhenError
    }

    val isInactiveForLastStatus: Boolean
        get() = (lastStatus == "inactive")
}
