/*
 * Wraps the schedule Retrofit service, so each method returns the network call as an Rx type
 * without choosing a scheduler. Only getSchedules reshapes its result, unwrapping the response
 * envelope with ResultExtractor; the other calls pass the service's types through unchanged.
 */
package com.skt.aladdin.ui.services.opal.seniorschedule.data

import com.skt.aladdin.ui.services.opal.data.PostPutResponse
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.network.NetworkClients
import com.skt.nugumobilebase.network.SecondaryServer
import io.reactivex.Completable
import io.reactivex.Single

class SeniorScheduleLocalDataSource : SecondaryServer() {
    /**
     * Created once per data source from the retrofit instance inherited from SecondaryServer.
     */
    private val service = retrofit.create(SeniorScheduleService::class.java)

    fun getSchedules(): Single<List<SeniorSchedule>> {
        return service.getSeniorSchedules().map(ResultExtractor)
    }

    fun deleteSchedule(scheduleId: Long): Completable {
        return service.deleteSeniorSchedule(scheduleId)
    }

    fun deleteAll(): Completable {
        return service.deleteAllSeniorSchedules()
    }

    fun postSchedule(schedule: SeniorSchedule): Single<PostPutResponse> {
        return service.postSeniorSchedule(schedule)
    }

    fun putSchedule(schedule: SeniorSchedule): Single<PostPutResponse> {
        return service.putSeniorSchedule(schedule)
    }
}
