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

import i.a.b
import i.a.s

import java.util.HashMap

import retrofit2.z.f_2
import retrofit2.z.h_2
import retrofit2.z.o
import retrofit2.z.p
import retrofit2.z.t

/**
 * Each path has no leading slash, so Retrofit resolves it under the base URL's path. Adding a
 * leading slash would resolve it against the host root instead.
 */
interface RoutineService {

    @f_2("setting/routine/home")
    fun getRoutineHome(): s<RoutineHome>

    @f_2("setting/routine/recommend")
    fun getRoutineRecommend(): s<RoutineRecommend>

    @f_2("setting/routine/recommend/{id}")
    fun getRoutineRecommendDetail(
        @retrofit2.z.s("id") routineId: String
    ): s<RoutineCommonDetail>

    @f_2("setting/routine/action")
    fun getServiceActions(): s<ServiceActions>

    @f_2("setting/routine/smarthome/actions")
    fun getSmartHomeActions(): s<SmartHomeActions>

    @f_2("setting/routine/smarthome/scene/{sceneId}/actions")
    fun getSmartHomeSceneActions(
        @retrofit2.z.s("sceneId") sceneId: String
    ): s<SmartHomeSceneActions>

    @f_2("setting/routine/user/{id}")
    fun getRoutineUserDetail(
        @retrofit2.z.s("id") routineId: String
    ): s<RoutineUserDetail>

    @f_2("setting/routine/user/validation/{playServiceId}")
    fun getValidationPlayServiceId(
        @retrofit2.z.s("playServiceId") playServiceId: String
    ): s<ValidationForPlayServiceId>

    /**
     * Retrofit leaves a query parameter out when its value is null, so repeat and routineId may be
     * omitted. repeat is flagged encoded = true, so the caller must pass it already escaped.
     */
    @f_2("setting/routine/user/validation/schedule/{time}")
    fun getValidationSchedule(
        @retrofit2.z.s("time") time: String,
        @t(value = "repeat", encoded = true) repeat: String?,
        @t("routineId") routineId: String?
    ): s<Validation>

    /**
     * trigger is flagged encoded = true, so it goes into the path as given. Callers must escape it
     * themselves.
     */
    @f_2("setting/routine/user/validation/voice/{trigger}")
    fun getValidationVoice(
        @retrofit2.z.s(value = "trigger", encoded = true) trigger: String,
        @t("routineId") routineId: String?
    ): s<Validation>

    /**
     * This is the only write call here whose response is parsed, as a Boolean. The other writes
     * return b.
     */
    @p("setting/routine/instant-play")
    fun instantPlay(
        @retrofit2.z.a params: HashMap<String, Any>
    ): s<Boolean>

    @o("setting/routine/user")
    fun postRoutineUser(
        @retrofit2.z.a params: HashMap<String, Any>
    ): b

    /**
     * hasBody = true is what lets this DELETE send params as its body. Without it, the method
     * could not take a body parameter.
     */
    @h_2(method = "DELETE", path = "setting/routine/user", hasBody = true)
    fun deleteRoutineUser(
        @retrofit2.z.a params: HashMap<String, Any>
    ): b

    @p("setting/routine/user")
    fun putRoutineUser(
        @retrofit2.z.a params: HashMap<String, Any>
    ): b

    @p("setting/routine/user/update")
    fun updatePropertyRoutineUser(
        @retrofit2.z.a params: HashMap<String, Any>
    ): b
}
