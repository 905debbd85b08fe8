/*
 * Wraps one optional login record, which stays null when none is given.
 */
package com.skt.nugumobilebase.nugusdk.data.context.deviceinfo

import androidx.annotation.Keep

@Keep
data class ViiAgentLoginInfoPayload(
        val viiAgentLogin: ViiAgentLoginInfo? = null
)
