package com.skt.nugumobilebase.nugusdk.capability.base.event

/**
 * Because the type parameter is `out`, an EventBase of a narrower event type can be used where a
 * wider one is expected.
 */
abstract class EventBase<out EVENT : Event<*>> {
    /** The event that [header] names, with its payload; null when this factory knows no such event. */
    abstract fun createEvent(header: Event.Header, payload: Map<String, *>?): EVENT?
}
