/*
 * Empty light event that the light event factory creates when the header name is FlickerFailed.
 */
package com.skt.nugumobilebase.nugusdk.capability.light.event

import androidx.annotation.Keep

@Keep
class FlickerFailed : LightEvent()
