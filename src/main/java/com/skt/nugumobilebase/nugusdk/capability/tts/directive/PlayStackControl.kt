/*
 * Pair of a nullable type and a play service id, nested inside a Speak directive.
 */
package com.skt.nugumobilebase.nugusdk.capability.tts.directive

import androidx.annotation.Keep

@Keep
data class PlayStackControl(
    val type:String?,
    val playServiceId: String?
)
