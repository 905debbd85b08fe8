/*
 * Nests a ViiAgentLoginCommand one level down under viiAgentLogin.
 */
package com.skt.nugumobilebase.nugusdk.data.context.deviceinfo

import androidx.annotation.Keep

@Keep
data class ViiAgentLoginCommandPayload(
        val viiAgentLogin : ViiAgentLoginCommand
)
