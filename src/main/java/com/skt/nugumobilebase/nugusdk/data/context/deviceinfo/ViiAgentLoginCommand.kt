/*
 * Carries one command string, which is not checked here.
 */
package com.skt.nugumobilebase.nugusdk.data.context.deviceinfo

import androidx.annotation.Keep

@Keep
data class ViiAgentLoginCommand(
        val command : String
)
