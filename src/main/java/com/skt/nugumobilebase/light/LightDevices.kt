/*
 * Keeps per-device light state and light events in sync with a gateway server. initDevices must
 * run first for a device: it creates that device's event subject and fetches its context, which
 * seeds a BehaviorSubject only when a light interface is present. sendDirectives adds a header to
 * each directive and posts them one after another. On success it pushes parsed light events to the
 * device's PublishSubject and valid light contexts to its context subject. Both subject maps are
 * plain HashMaps shared by all calls, and contexts exposes the context map without copying it.
 */
package com.skt.nugumobilebase.light

import com.google.gson.Gson
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.nugusdk.capability.base.directive.Directive
import com.skt.nugumobilebase.nugusdk.capability.base.event.Event
import com.skt.nugumobilebase.nugusdk.capability.light.LightContext
import com.skt.nugumobilebase.nugusdk.capability.light.event.LightEvent
import com.skt.nugumobilebase.nugusdk.capability.light.event.LightEventFactory
import com.skt.nugumobilebase.nugusdk.context.DeviceContext
import com.skt.nugumobilebase.nugusdk.internal.DeviceContextResponse
import com.skt.nugumobilebase.nugusdk.internal.DeviceGatewayApi
import com.skt.nugumobilebase.nugusdk.internal.DirectiveRequest
import com.skt.nugumobilebase.nugusdk.internal.DirectiveResponse
import h.uuid.UuidFactory
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

object LightDevices {

    private val gson = Gson()

    private val gatewayService = DeviceGateway()

    private val eventParsers: List<LightEventFactory> = listOf(
        LightEventFactory(gson)
    )

    /**
     * An entry exists only after a fetched context carried a light interface, so updateLight and
     * contexts skip any device without one.
     */
    private val contextSubjects = HashMap<String, BehaviorSubject<LightContext>>()

    // Read-only view of contextSubjects
    private val contextViews: Map<String, Observable<LightContext>> = contextSubjects

    /**
     * Keys mark devices that initDevices has already started, and they are added before the
     * context fetch. A later call therefore skips a device even if its fetch failed.
     */
    private val eventSubjects = HashMap<String, PublishSubject<LightEvent>>()

    /**
     * An event is dropped when it parses to a non-light type or its device has no subject.
     */
    private fun dispatch(deviceId: String, response: DirectiveResponse.EventResponse) {
        parseEvent(response)?.let { event ->
            if (event is LightEvent) eventSubjects[deviceId]?.onNext(event)
        }
    }

    private fun initDevice(deviceId: String): Completable =
        gatewayService.fetchDeviceContext(deviceId)
            .doOnSuccess(ContextRegistrar(deviceId))
            .ignoreElement()

    private fun buildDirectives(deviceId: String, directives: List<Directive>): List<Map<String, Any>> {
        // All directives sent in one call share this single dialog request id.
        val dialogRequestId = UuidFactory.fromName(deviceId).toHexString()
        return directives.map { directive ->
            hashMapOf(
                "header" to directive.createHeader(deviceId, dialogRequestId),
                "payload" to directive
            )
        }
    }

    private fun parseEvent(response: DirectiveResponse.EventResponse): Event<*>? {
        val header = response.header
        val payload = response.payload
        // The first parser that returns non-null wins, and the non-local return leaves parseEvent
        // at once.
        eventParsers.forEach { it.createEvent(header, payload)?.let { return it } }
        return null
    }

    private fun updateLight(deviceId: String, context: DeviceContext) {
        // A missing or invalid light context leaves the subject's last value unchanged.
        context.supportedInterfaces?.light?.let { if (it.isValid()) contextSubjects[deviceId]?.onNext(it) }
    }

    val contexts: Map<String, Observable<LightContext>>
        get() = contextViews

    /**
     * subtract yields a set, so repeated ids collapse. With keys {a} and input [a, b, b], only b
     * is initialized. Concat fetches one device at a time and stops at the first failure, and an
     * empty set completes immediately.
     */
    fun initDevices(deviceIds: List<String>): Completable = deviceIds.subtract(eventSubjects.keys).run {
        forEach { eventSubjects[it] = PublishSubject.create() }
        return@run Completable.concat(map(::initDevice))
    }

    fun sendDirectives(deviceId: String, vararg directives: Directive): Completable =
        gatewayService.postDirectives(deviceId, buildDirectives(deviceId, directives.toList()))
            .doOnSuccess(EventDispatcher(deviceId))
            .ignoreElement()

    private class ContextRegistrar(
        private val deviceId: String
    ) : Consumer<DeviceContextResponse> {

        override fun accept(response: DeviceContextResponse) {
            response.context.supportedInterfaces?.light?.let { contextSubjects[deviceId] = BehaviorSubject.createDefault(it) }
        }
    }

    private class EventDispatcher(
        private val deviceId: String
    ) : Consumer<DirectiveResponse> {

        override fun accept(response: DirectiveResponse) {
            // These events are the list merged by postDirectives, one per directive.
            response.events.forEach { event ->
                dispatch(deviceId, event.event)
                updateLight(deviceId, event.context)
            }
        }
    }

    private class DeviceGateway : SecondaryServer() {

        private val api = retrofit.create(DeviceGatewayApi::class.java)

        fun fetchDeviceContext(deviceId: String): Single<DeviceContextResponse> = api.getDeviceContext(deviceId)

        // Posts each directive in turn; the last response receives the first event of every response.
        fun postDirectives(deviceId: String, directives: List<Map<String, Any>>): Single<DirectiveResponse> {
            // Filled in completion order and shared by every request of one call.
            val events = mutableListOf<DirectiveResponse.ContextEvent>()
            // The Singles are cold, so no request is sent until the reduced chain is subscribed.
            val requests = directives.map { directive ->
                api.postDirective(DirectiveRequest(deviceId, listOf(directive))).doOnSuccess { response ->
                    events.add(response.events.first())
                }
            }
            // For [r1, r2, r3] this builds r1.flatMap{r2}.flatMap{r3}, so each request starts only
            // after the previous one succeeds, and the result is r3's response. An empty list
            // makes reduce throw at call time.
            return requests.reduce { first, second -> first.flatMap(ConstantSingleMapper(second)) }
                .doOnSuccess(EventsAssigner(events))
        }

        private class ConstantSingleMapper(
            private val single: Single<DirectiveResponse>
        ) : Function<DirectiveResponse, SingleSource<out DirectiveResponse>> {

            /**
             * The previous response is ignored, while an error upstream still skips this Single.
             */
            override fun apply(it: DirectiveResponse): SingleSource<out DirectiveResponse> = single
        }

        private class EventsAssigner(
            private val events: List<DirectiveResponse.ContextEvent>
        ) : Consumer<DirectiveResponse> {

            override fun accept(response: DirectiveResponse) {
                // Replaces the last response's own events with the first event from every
                // response.
                response.events = events
            }
        }
    }
}
