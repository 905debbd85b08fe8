/*
 * Wraps the Retrofit-generated RoutineService so that every routine endpoint call made by
 * RoutineRepository goes through one class. Each method hands its arguments straight to the
 * matching service method and returns that result after applying networkScheduler, so callers get
 * the scheduled stream rather than the raw Retrofit one.
 */
package com.skt.aladdin.ui.services.routine.network

import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler

import java.util.HashMap

/**
 * Each method forwards its arguments unchanged to RoutineService. Calls that return b get
 * networkScheduler; the rest get networkScheduler.
 */
class RoutineApi : SecondaryServer() {

    /**
     * Created once per RoutineApi from the retrofit instance inherited from SecondaryServer.
     * Retrofit turns the annotated RoutineService interface into a working implementation, so
     * paths and HTTP methods are defined only in that interface.
     */
    private val service = retrofit.create(RoutineService::class.java)

    /**
     * The params map becomes the request body exactly as RoutineRepository built it, header
     * included. instantPlay, postRoutineUser, putRoutineUser and updatePropertyRoutineUser work
     * the same way.
     */
    fun deleteRoutineUser(
        params: HashMap<String, Any>
    ) = service.deleteRoutineUser(
        params
    ).networkScheduler()

    fun getRoutineHome() = service.getRoutineHome(
    ).networkScheduler()

    fun getRoutineRecommend() = service.getRoutineRecommend(
    ).networkScheduler()

    fun getRoutineRecommendDetail(
        routineId: String
    ) = service.getRoutineRecommendDetail(
        routineId
    ).networkScheduler()

    fun getRoutineUserDetail(
        routineId: String
    ) = service.getRoutineUserDetail(
        routineId
    ).networkScheduler()

    fun getServiceActions() = service.getServiceActions(
    ).networkScheduler()

    fun getSmartHomeActions() = service.getSmartHomeActions(
    ).networkScheduler()

    fun getSmartHomeSceneActions(
        sceneId: String
    ) = service.getSmartHomeSceneActions(
        sceneId
    ).networkScheduler()

    fun getValidationPlayServiceId(
        playServiceId: String
    ) = service.getValidationPlayServiceId(
        playServiceId
    ).networkScheduler()

    /**
     * Null repeat or routineId values are passed through unchanged, and RoutineService's query
     * annotations decide how they appear in the URL.
     */
    fun getValidationSchedule(
        time: String,
        repeat: String?,
        routineId: String?
    ) = service.getValidationSchedule(
        time,
        repeat,
        routineId
    ).networkScheduler()

    fun getValidationVoice(
        trigger: String,
        routineId: String?
    ) = service.getValidationVoice(
        trigger,
        routineId
    ).networkScheduler()

    fun instantPlay(
        params: HashMap<String, Any>
    ) = service.instantPlay(
        params
    ).networkScheduler()

    fun postRoutineUser(
        params: HashMap<String, Any>
    ) = service.postRoutineUser(
        params
    ).networkScheduler()

    fun putRoutineUser(
        params: HashMap<String, Any>
    ) = service.putRoutineUser(
        params
    ).networkScheduler()

    fun updatePropertyRoutineUser(
        params: HashMap<String, Any>
    ) = service.updatePropertyRoutineUser(
        params
    ).networkScheduler()
}
