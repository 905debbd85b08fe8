/*
 * Reports the microphone status as an OnOffType together with a version string.
 */
package com.skt.nugumobilebase.nugusdk.data.context.mic

import androidx.annotation.Keep
import com.skt.nugumobilebase.nugusdk.data.context.common.OnOffType

@Keep
data class Mic(
    val version: String,
    val micStatus: OnOffType,
)
