/*
 * Holds a versioned location context whose current position may be null.
 */
package com.skt.nugumobilebase.nugusdk.data.context.location

import androidx.annotation.Keep

@Keep
data class Location(
    val version: String,
    val current: LocationValue?
)
