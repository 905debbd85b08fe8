/*
 * Caches the latest schedule list in a BehaviorSubject and updates it after each server call, so
 * fetchSchedules observers see saves and deletes. Until a fetch fills the cache, getSchedule
 * returns null and saveSchedule always posts.
 */
package com.skt.aladdin.ui.services.opal.seniorschedule.data

import com.skt.aladdin.ui.services.myqna.network.MyQnaServiceClient
import com.skt.nugumobilebase.common.NuguException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class SeniorScheduleRepository(
    private val api: SeniorScheduleLocalDataSource,
    private val myQnaApi: MyQnaServiceClient,
) {

    /**
     * The last pushed list; it is never completed here, so streams built on it stay open.
     */
    private val subject: BehaviorSubject<List<SeniorSchedule>> = BehaviorSubject.create()

    fun getSchedule(scheduleId: Long): SeniorSchedule? {
        return subject.value?.firstOrNull { it.scheduleId == scheduleId }
    }

    fun fetchSchedules(): Observable<List<SeniorSchedule>> {

        // The fetched list is pushed first, then the stream switches to the subject, which replays
        // that list and every later update.
        return api.getSchedules()
            .subscribeOn(Schedulers.io())
            .doOnSuccess { subject.onNext(it) }
            .flatMapObservable { subject }

    }

    fun checkBanned(info: String): Single<Boolean> {
        return myQnaApi.checkBanned(info).map(NotBannedMapper)
    }

    fun saveSchedule(schedule: SeniorSchedule): Completable {

        // A cached id selects PUT, otherwise POST: with cached ids 3 and 5, id 5 is updated and id
        // 9 created. The fresh list replaces the cache even when resultCode is not SUCCESS, which
        // then fails the Completable with NuguException.
        return (subject.value?.firstOrNull { it.scheduleId == schedule.scheduleId }
            ?.let { api.putSchedule(schedule) }
            ?: let { api.postSchedule(schedule) })
        .zipWith(api.getSchedules())
    .subscribeOn(Schedulers.io())
    .doOnSuccess { (response, schedules) ->

        // 먼저 최신 상태 값으로 업데이트를 한다.
        subject.onNext(schedules)

        // 성공여부 결과를 따져본다.
        if (response.resultCode != "SUCCESS") {
            throw NuguException(response.resultMessage)
        }


    }.ignoreElement()
    }

    fun deleteSchedule(scheduleId: Long): Completable {
        // The cache is filtered only after the server confirms, and stays empty if never fetched.
        return api.deleteSchedule(scheduleId).doOnComplete {

            // 서버 요청이 완료되면 로컬 목록에서도 삭제한다.
            subject.value?.filter { it.scheduleId != scheduleId }?.let { list -> subject.onNext(list) }
        }
    }


    fun deleteAll(): Completable {
        return api.deleteAll().doOnComplete { subject.onNext(emptyList()) }
    }
}
