/*
 * Call context combining a version string with one of four call states.
 */
package com.skt.nugumobilebase.nugusdk.data.context.call

import androidx.annotation.Keep

@Keep
data class Call(
    val version: String,
    val state: State
) {
    @Keep
    enum class State {
        Idle, Outgoing, Incoming, Established
    }
}
