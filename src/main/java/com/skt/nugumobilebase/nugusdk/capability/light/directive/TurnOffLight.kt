/*
 * Turns the light off; carries only the shared Light directive fields.
 */
package com.skt.nugumobilebase.nugusdk.capability.light.directive

import androidx.annotation.Keep

@Keep
class TurnOffLight : LightDirective()
