/*
 * Builds a light event from a header and an untyped payload map. It picks the class in this
 * package whose simple name equals the header name.
 */
package com.skt.nugumobilebase.nugusdk.capability.light.event

import com.google.gson.Gson
import com.skt.nugumobilebase.nugusdk.capability.base.event.Event
import com.skt.nugumobilebase.nugusdk.capability.base.event.EventBase

class LightEventFactory(private val gson: Gson) : EventBase<LightEvent>() {

    override fun createEvent(header: Event.Header, payload: Map<String, *>?): LightEvent? {
        return try {
            // Event classes live in this package and are named after the header name
            val classFqn = "${LightEvent::class.java.`package`?.name}.${header.name}"
            (Class.forName(classFqn).newInstance() as LightEvent).also {
                // Converts the map to a JSON tree and back so Gson can bind it to
                // LightEventPayload; Gson ignores unknown keys.
                val defaultParsedPayload = gson.fromJson(
                    gson.toJsonTree(payload),
                    LightEventPayload::class.java
                )
                it.header = header
                it.payload = defaultParsedPayload
            }
        } catch (e: ClassNotFoundException) {
            // An unknown header name gives null instead of an exception.
            null
        }
    }
}
