/*
 * Keeps the latest known list of reminders in a BehaviorSubject and updates it after each
 * successful server call, so screens that subscribed through refreshDoseReminders also see later
 * saves and deletes. saveDoseReminder chooses between PUT and POST by looking at that cached list,
 * so refreshDoseReminders should run first.
 */
package com.skt.aladdin.ui.services.opal.dosereminder.data

import com.skt.aladdin.ui.services.myqna.network.MyQnaServiceClient
import com.skt.aladdin.util.isYes
import com.skt.nugumobilebase.common.NuguException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class DoseReminderRepository(

        private val api: DoseReminderApi,
        private val myQnaApi: MyQnaServiceClient) {


    /**
     * Holds the most recent list and replays it to each new subscriber. Its value stays null until
     * the first fetch, save or delete-all.
     */
    private val doseSubject = BehaviorSubject.create<List<Dose>>()


    fun deleteReminder(reminderId: Int): Completable {
        return api.deleteReminder(reminderId).doOnComplete {
            // This runs only when the delete succeeds. If nothing is cached yet, the let is
            // skipped and nothing is emitted.
            doseSubject.value?.filter { it.reminderId != reminderId }?.let {
                doseSubject.onNext(it)
            }

        }
    }

    fun deleteAllReminders(): Completable {
        return api.deleteAllReminders().doOnComplete { doseSubject.onNext(emptyList()) }
    }

    fun refreshDoseReminders(): Observable<List<Dose>> {
        // This fetches on the io scheduler, pushes the result into the subject and then switches
        // to the subject. The returned Observable therefore does not complete and keeps emitting
        // later cache changes.
        return api.getDoseReminders().subscribeOn(Schedulers.io()).doOnSuccess {
            doseSubject.onNext(it)
        }.flatMapObservable { doseSubject }
    }

    fun checkBanned(info: String): Single<Boolean> {
        // The result is inverted, so true means the info is not banned.
        return myQnaApi.checkBanned(info).map { !it.bannedYesno.isYes() }
    }

    fun saveDoseReminder(dose: Dose): Completable {
        // Known reminders are updated, new ones are created
        val request = if (doseSubject.value?.any { it.reminderId == dose.reminderId } == true) api.putDoseReminder(dose) else api.postDoseReminder(dose)
        return request
            .zipWith(api.getDoseReminders()).subscribeOn(Schedulers.io()).doOnSuccess {
                // The cache is refreshed before resultCode is checked. A non-SUCCESS reply still
                // updates the list, and the throw then becomes the Completable's error carrying
                // resultMessage.
                doseSubject.onNext(it.second)
                if (it.first.resultCode != "SUCCESS") throw NuguException(it.first.resultMessage)
            }.ignoreElement()
    }
}
