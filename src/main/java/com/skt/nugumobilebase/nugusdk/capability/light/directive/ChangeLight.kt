/*
 * Changes brightness and mode; mode is raw text, colour optional.
 */
package com.skt.nugumobilebase.nugusdk.capability.light.directive

import androidx.annotation.Keep

@Keep
data class ChangeLight(
    val brightness: Long,
    val mode: String,
    val modeColor: String?
) : LightDirective()
