/*
 * Holds a speaker context: a version string plus a list of Volume entries.
 */
package com.skt.nugumobilebase.nugusdk.data.context.speaker

import androidx.annotation.Keep

@Keep
data class Speaker(
        val version: String,
        val volumes: List<Volume>
)
