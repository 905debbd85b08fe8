/*
 * Declares the Retrofit endpoints for exercise reminders, each returning an RxJava type that sends
 * the request only when subscribed. Reads come back wrapped in Response, create and update send
 * the whole entity as the request body and get a PostPutResponse, and deletes return a Completable
 * with no body.
 */
package com.skt.aladdin.ui.services.opal.exercisereminder.data

import com.skt.aladdin.ui.services.opal.data.PostPutResponse
import com.skt.aladdin.ui.services.opal.data.Response
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ExerciseReminderService {
    @GET("nugu-senior/exercise-reminder/{reminderId}")
    fun getExerciseReminder(@Path("reminderId") reminderId: Int): Single<Response<ExerciseReminderEntity>>

    @GET("nugu-senior/exercise-reminders")
    fun getExerciseReminders(): Single<Response<List<ExerciseReminderEntity>>>

    @POST("nugu-senior/exercise-reminder")
    fun postExerciseReminder(@retrofit2.http.Body reminder: ExerciseReminderEntity): Single<PostPutResponse>

    /**
     * The path carries no id, so the reminder to update is identified only by the reminderId
     * inside the body.
     */
    @PUT("nugu-senior/exercise-reminder")
    fun putExerciseReminder(@retrofit2.http.Body reminder: ExerciseReminderEntity): Single<PostPutResponse>

    @DELETE("nugu-senior/exercise-reminder/{reminderId}")
    fun deleteExerciseReminder(@Path("reminderId") reminderId: Int): Completable

    /**
     * Removes every reminder in one call, unlike the per-id delete above.
     */
    @DELETE("nugu-senior/exercise-reminders")
    fun deleteAllExerciseReminders(): Completable
}
