/*
 * Declares the Retrofit endpoints for schedules, each returning an Rx type that performs the
 * request when subscribed. Paths are relative to the base URL of the Retrofit instance that
 * creates it.
 */
package com.skt.aladdin.ui.services.opal.seniorschedule.data

import com.skt.aladdin.ui.services.opal.data.PostPutResponse
import com.skt.aladdin.ui.services.opal.data.Response
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface SeniorScheduleService {

    @GET("nugu-senior/senior-schedules")
    fun getSeniorSchedules(): Single<Response<List<SeniorSchedule>>>

    /**
     * Item paths carry the id in the URL; POST and PUT instead send the whole schedule, id
     * included, as the body.
     */
    @GET("nugu-senior/senior-schedule/{scheduleId}")
    fun getSeniorSchedule(@Path("scheduleId") scheduleId: Long): Single<Response<SeniorSchedule>>

    @DELETE("nugu-senior/senior-schedule/{scheduleId}")
    fun deleteSeniorSchedule(@Path("scheduleId") scheduleId: Long): Completable

    /**
     * Uses the plural path, like the list fetch, to delete every schedule at once.
     */
    @DELETE("nugu-senior/senior-schedules")
    fun deleteAllSeniorSchedules(): Completable

    @POST("nugu-senior/senior-schedule")
    fun postSeniorSchedule(@Body seniorSchedule: SeniorSchedule): Single<PostPutResponse>

    @PUT("nugu-senior/senior-schedule")
    fun putSeniorSchedule(@Body seniorSchedule: SeniorSchedule): Single<PostPutResponse>
}
