/*
 * Retrofit declaration of the dose reminder endpoints, with paths relative to the base URL of the
 * retrofit instance that creates it. The plural path serves the whole collection, for listing and
 * for deleting everything. The singular path, with or without a reminderId segment, serves a
 * single reminder.
 */
package com.skt.aladdin.ui.services.opal.dosereminder.data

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

interface DoseReminderService {

    @GET("nugu-senior/dose-reminders")
    fun getDoseReminders(): Single<Response<List<Dose>>>

    @GET("nugu-senior/dose-reminder/{reminderId}")
    fun getDoseReminder(@Path("reminderId") reminderId: Int): Single<Response<Dose>>

    /**
     * POST and PUT share one path and differ only by method. The repository picks one based on
     * whether the reminderId is already cached.
     */
    @POST("nugu-senior/dose-reminder")
    fun postDoseReminder(@Body dose: Dose): Single<PostPutResponse>

    @PUT("nugu-senior/dose-reminder")
    fun putDoseReminder(@Body dosage: Dose): Single<PostPutResponse>

    /**
     * Completable discards any response body and signals only success or failure.
     */
    @DELETE("nugu-senior/dose-reminder/{reminderId}")
    fun deleteDoseReminder(@Path("reminderId") reminderId: Int): Completable

    @DELETE("nugu-senior/dose-reminders")
    fun deleteAllDoseReminders(): Completable


}
