/*
 * Turns the light on at a given brightness and mode; unlike ChangeLight, mode is a typed
 * LightContext.Mode.
 */
package com.skt.nugumobilebase.nugusdk.capability.light.directive

import androidx.annotation.Keep
import com.skt.nugumobilebase.nugusdk.capability.light.LightContext

@Keep
data class TurnOnLight(
    val brightness: Long,
    val mode: LightContext.Mode,
    val modeColor: String?
) : LightDirective()
