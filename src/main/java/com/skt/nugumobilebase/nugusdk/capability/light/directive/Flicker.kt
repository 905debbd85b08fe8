/*
 * Flashes the light: on/off durations in milliseconds, repeat count, text mode, optional colour.
 */
package com.skt.nugumobilebase.nugusdk.capability.light.directive

import androidx.annotation.Keep

@Keep
data class Flicker(
    val onTimeInMilliseconds: Long,
    val offTimeInMilliseconds: Long,
    val repeatCount: Long,
    val mode: String,
    val modeColor: String?
) : LightDirective()
