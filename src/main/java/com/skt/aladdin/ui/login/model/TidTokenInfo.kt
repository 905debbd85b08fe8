/*
 * Token lookup result; a missing idChanged counts as no logout.
 */
package com.skt.aladdin.ui.login.model

import androidx.annotation.Keep

@Keep
data class TidTokenInfo(
        val subscriberId: String?,
        val idChanged: Boolean?
) {
    fun shouldLogout(): Boolean {
        return idChanged ?: false
    }
}
