package com.skt.aladdin.ui.services.routine.network

import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkSchedulersCompletable
import com.skt.nugumobilebase.ui2.networkSchedulersSingle

import java.util.HashMap

/**
 * Each method forwards its arguments unchanged to RoutineService. Calls that return b get
 * networkSchedulersCompletable; the rest get networkSchedulersSingle.
 */
class RoutineApi : SecondaryServer() {

    /**
     * The proxy is created once, when this object is constructed, and shared by every call on it.
     * Each new RoutineApi builds its own Retrofit instance.
     */
    private val service = SecondaryServer.createRetrofit(SecondaryServer.baseUrl).create(RoutineService::class.java)

    fun deleteRoutineUser(
        params: HashMap<String, Any>
    ) = service.deleteRoutineUser(
        params
    ).networkSchedulersCompletable()

    fun getRoutineHome() = service.getRoutineHome(
    ).networkSchedulersSingle()

    fun getRoutineRecommend() = service.getRoutineRecommend(
    ).networkSchedulersSingle()

    fun getRoutineRecommendDetail(
        routineId: String
    ) = service.getRoutineRecommendDetail(
        routineId
    ).networkSchedulersSingle()

    fun getRoutineUserDetail(
        routineId: String
    ) = service.getRoutineUserDetail(
        routineId
    ).networkSchedulersSingle()

    fun getServiceActions() = service.getServiceActions(
    ).networkSchedulersSingle()

    fun getSmartHomeActions() = service.getSmartHomeActions(
    ).networkSchedulersSingle()

    fun getSmartHomeSceneActions(
        sceneId: String
    ) = service.getSmartHomeSceneActions(
        sceneId
    ).networkSchedulersSingle()

    fun getValidationPlayServiceId(
        playServiceId: String
    ) = service.getValidationPlayServiceId(
        playServiceId
    ).networkSchedulersSingle()

    fun getValidationSchedule(
        time: String,
        repeat: String?,
        routineId: String?
    ) = service.getValidationSchedule(
        time,
        repeat,
        routineId
    ).networkSchedulersSingle()

    fun getValidationVoice(
        trigger: String,
        routineId: String?
    ) = service.getValidationVoice(
        trigger,
        routineId
    ).networkSchedulersSingle()

    fun instantPlay(
        params: HashMap<String, Any>
    ) = service.instantPlay(
        params
    ).networkSchedulersSingle()

    fun postRoutineUser(
        params: HashMap<String, Any>
    ) = service.postRoutineUser(
        params
    ).networkSchedulersCompletable()

    fun putRoutineUser(
        params: HashMap<String, Any>
    ) = service.putRoutineUser(
        params
    ).networkSchedulersCompletable()

    fun updatePropertyRoutineUser(
        params: HashMap<String, Any>
    ) = service.updatePropertyRoutineUser(
        params
    ).networkSchedulersCompletable()
}
