/*
 * Holds a text context that carries only a version string.
 */
package com.skt.nugumobilebase.nugusdk.data.context.text

import androidx.annotation.Keep

@Keep
data class Text(
        val version: String
)
