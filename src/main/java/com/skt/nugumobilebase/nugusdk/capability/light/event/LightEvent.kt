/*
 * Shared base that gives every light event a LightEventPayload payload.
 */
package com.skt.nugumobilebase.nugusdk.capability.light.event

import com.skt.nugumobilebase.nugusdk.capability.base.event.Event

abstract class LightEvent : Event<LightEventPayload>()
