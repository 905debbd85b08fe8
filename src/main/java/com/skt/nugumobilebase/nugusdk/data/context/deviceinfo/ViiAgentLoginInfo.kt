/*
 * Holds an agent's login state: metadata, a login flag, and optional progress text.
 */
package com.skt.nugumobilebase.nugusdk.data.context.deviceinfo

import androidx.annotation.Keep

@Keep
data class ViiAgentLoginInfo(
        val metadata: AlexaMetadata,
        val isLogin: Boolean,
        val loginProgress: String? = null
)
