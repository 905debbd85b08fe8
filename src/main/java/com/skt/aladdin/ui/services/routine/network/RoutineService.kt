/*
 * Declares every routine endpoint as a Retrofit interface, whose implementation RoutineApi
 * creates. Paths are relative and resolve against the base URL of the retrofit instance that
 * builds it. Reads are GETs that return a Single of a parsed data class. Writes send the caller's
 * map as the request body and return a Completable, which completes or errors without using a
 * response value. The exception is instantPlay, which parses a Boolean.
 */
package com.skt.aladdin.ui.services.routine.network

import com.skt.aladdin.ui.services.routine.network.data.RoutineCommonDetail
import com.skt.aladdin.ui.services.routine.network.data.RoutineHome
import com.skt.aladdin.ui.services.routine.network.data.RoutineRecommend
import com.skt.aladdin.ui.services.routine.network.data.RoutineUserDetail
import com.skt.aladdin.ui.services.routine.network.data.ServiceActions
import com.skt.aladdin.ui.services.routine.network.data.SmartHomeActions
import com.skt.aladdin.ui.services.routine.network.data.SmartHomeSceneActions
import com.skt.aladdin.ui.services.routine.network.data.Validation
import com.skt.aladdin.ui.services.routine.network.data.ValidationForPlayServiceId

import io.reactivex.Completable
import io.reactivex.Single
import java.util.HashMap

import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface RoutineService {

    @GET("setting/routine/home")
    fun getRoutineHome(): Single<RoutineHome>

    @GET("setting/routine/recommend")
    fun getRoutineRecommend(): Single<RoutineRecommend>

    /**
     * Retrofit fills {id} from routineId and percent-encodes it, because encoded is not set.
     */
    @GET("setting/routine/recommend/{id}")
    fun getRoutineRecommendDetail(
        @retrofit2.http.Path("id") routineId: String
    ): Single<RoutineCommonDetail>

    @GET("setting/routine/action")
    fun getServiceActions(): Single<ServiceActions>

    @GET("setting/routine/smarthome/actions")
    fun getSmartHomeActions(): Single<SmartHomeActions>

    @GET("setting/routine/smarthome/scene/{sceneId}/actions")
    fun getSmartHomeSceneActions(
        @retrofit2.http.Path("sceneId") sceneId: String
    ): Single<SmartHomeSceneActions>

    @GET("setting/routine/user/{id}")
    fun getRoutineUserDetail(
        @retrofit2.http.Path("id") routineId: String
    ): Single<RoutineUserDetail>

    @GET("setting/routine/user/validation/{playServiceId}")
    fun getValidationPlayServiceId(
        @retrofit2.http.Path("playServiceId") playServiceId: String
    ): Single<ValidationForPlayServiceId>

    /**
     * repeat is marked encoded, so Retrofit inserts it into the query as written and the caller
     * must escape it. routineId is escaped by Retrofit. Retrofit leaves a query parameter out of
     * the URL when its value is null.
     */
    @GET("setting/routine/user/validation/schedule/{time}")
    fun getValidationSchedule(
        @retrofit2.http.Path("time") time: String,
        @Query(value = "repeat", encoded = true) repeat: String?,
        @Query("routineId") routineId: String?
    ): Single<Validation>

    /**
     * trigger is marked encoded, so the caller's text goes into the path without Retrofit escaping
     * it. Any slash or space in it must already be encoded, or it changes the URL.
     */
    @GET("setting/routine/user/validation/voice/{trigger}")
    fun getValidationVoice(
        @retrofit2.http.Path(value = "trigger", encoded = true) trigger: String,
        @Query("routineId") routineId: String?
    ): Single<Validation>

    /**
     * The response body is converted to a Boolean, and a body that cannot be converted makes the
     * Single fail.
     */
    @PUT("setting/routine/instant-play")
    fun instantPlay(
        @retrofit2.http.Body params: HashMap<String, Any>
    ): Single<Boolean>

    @POST("setting/routine/user")
    fun postRoutineUser(
        @retrofit2.http.Body params: HashMap<String, Any>
    ): Completable

    @HTTP(method = "DELETE", path = "setting/routine/user", hasBody = true)
    fun deleteRoutineUser(
        @retrofit2.http.Body params: HashMap<String, Any>
    ): Completable

    @PUT("setting/routine/user")
    fun putRoutineUser(
        @retrofit2.http.Body params: HashMap<String, Any>
    ): Completable

    @PUT("setting/routine/user/update")
    fun updatePropertyRoutineUser(
        @retrofit2.http.Body params: HashMap<String, Any>
    ): Completable
}
