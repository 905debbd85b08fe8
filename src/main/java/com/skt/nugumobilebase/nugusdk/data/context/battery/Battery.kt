/*
 * Battery context with version, level and charging flag; only approximateLevel may be null.
 */
package com.skt.nugumobilebase.nugusdk.data.context.battery

import androidx.annotation.Keep

@Keep
data class Battery(
    val version: String,
    val level: Long,
    val charging: Boolean,
    val approximateLevel: Boolean?
)
