/*
 * Thin wrapper that creates the Retrofit DoseReminderService once from the inherited retrofit
 * instance and passes each call straight through. The only exception is getDoseReminders, which
 * unwraps the response envelope. Nothing is subscribed here, so each returned Rx type runs its
 * request only when the caller subscribes.
 */
package com.skt.aladdin.ui.services.opal.dosereminder.data

import com.skt.aladdin.ui.services.opal.data.PostPutResponse
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.network.NetworkClients
import com.skt.nugumobilebase.network.SecondaryServer
import io.reactivex.Completable
import io.reactivex.Single

class DoseReminderApi : SecondaryServer() {

    /**
     * This is assigned in init and reused for every call.
     */
    private val service: DoseReminderService

    init {
        val endPoint = BuildEnvironment.server
        NetworkClients.let { factory ->
            service = retrofit.create(DoseReminderService::class.java)
        }
    }

    fun deleteAllReminders(): Completable {
        return service.deleteAllDoseReminders()
    }

    fun deleteReminder(reminderId: Int): Completable {
        return service.deleteDoseReminder(reminderId)
    }

    fun getDoseReminders(): Single<List<Dose>> {
        // This strips the Response wrapper so that callers receive only the list in its result
        // field.
        return service.getDoseReminders().map {
            it.result
        }
    }

    fun postDoseReminder(dose: Dose): Single<PostPutResponse> {
        return service.postDoseReminder(dose)
    }

    fun putDoseReminder(dose: Dose): Single<PostPutResponse> {
        return service.putDoseReminder(dose)
    }
}
