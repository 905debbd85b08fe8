/*
 * Builds request bodies for the routine write endpoints and sends every call through RoutineApi.
 * Read calls (home, recommend, details, actions, validations) pass their arguments through
 * unchanged. Delete, instant play, create, replace and property update instead wrap the caller's
 * data in a map, together with a freshly built header and device identifiers read from
 * DeviceInfo2. No state is kept between calls, and each write reads DeviceInfo2 again at the
 * moment it is made.
 */
package com.skt.aladdin.ui.services.routine.network

import com.skt.aladdin.ui.services.routine.network.data.RoutineItem
import com.skt.nugumobilebase.helper.DeviceInfo2
import h.uuid.UuidFactory

import io.reactivex.Completable
import io.reactivex.Single
import java.util.HashMap

class RoutineRepository(
    private val api: RoutineApi
) {

    // Request header sent with every write call.
    private fun createHeader(): HashMap<String, Any> =
        hashMapOf<String, Any>().apply {
            // createHeader runs once per write request, so each body gets its own header map. Both
            // ids come from separate UuidFactory.fromName calls on the same refresh-token value,
            // rendered as hex, and version is fixed at 1.0.
            val sessionId = DeviceInfo2.getRefreshToken()
            put("dialogRequestId", UuidFactory.fromName(sessionId).toHexString())
            put("messageId", UuidFactory.fromName(sessionId).toHexString())
            put("version", "1.0")
        }

    fun deleteRoutineUser(
        data: List<HashMap<String, String>>
    ): Completable {
        val params = hashMapOf<String, Any>().apply {
            put("header", createHeader())
            // orEmpty turns a null from DeviceInfo2 into an empty string. The map needs this
            // because its value type Any is non-null, and the same holds in every write method
            // below.
            put("userId", DeviceInfo2.getDeviceId().orEmpty())
            put("deviceId", DeviceInfo2.getRefreshToken().orEmpty())
            // The list is sent as given, so an empty list still goes out as the data field.
            put("data", data)
        }

        return api.deleteRoutineUser(
            params
        )
    }

    /**
     * Read calls add no header or device fields and return whatever RoutineApi returns for the
     * same arguments.
     */
    fun getRoutineHome() = api.getRoutineHome()

    fun getRoutineRecommend() = api.getRoutineRecommend()

    fun getRoutineRecommendDetail(
        routineId: String
    ) = api.getRoutineRecommendDetail(
        routineId
    )

    fun getRoutineUserDetail(
        routineId: String
    ) = api.getRoutineUserDetail(
        routineId
    )

    fun getServiceActions() = api.getServiceActions()

    fun getSmartHomeActions() = api.getSmartHomeActions()

    fun getSmartHomeSceneActions(
        sceneId: String
    ) = api.getSmartHomeSceneActions(
        sceneId
    )

    fun getValidationPlayServiceId(
        playServiceId: String
    ) = api.getValidationPlayServiceId(
        playServiceId
    )

    fun getValidationSchedule(
        time: String,
        repeat: String?,
        routineId: String?
    ) = api.getValidationSchedule(
        time,
        repeat,
        routineId
    )

    fun getValidationVoice(
        trigger: String,
        routineId: String?
    ) = api.getValidationVoice(
        trigger,
        routineId
    )

    fun instantPlay(
        routineId: String,
        type: RoutineItem.Type
    ): Single<Boolean> {
        val params = hashMapOf<String, Any>().apply {
            put("header", createHeader())
            put("userId", DeviceInfo2.getDeviceId().orEmpty())
            put("deviceId", DeviceInfo2.getRefreshToken().orEmpty())
            put("id", routineId)
            // The server receives the enum constant's name, not its ordinal.
            put("type", type.name)
        }

        return api.instantPlay(
            params
        )
    }

    fun postRoutineUser(
        data: HashMap<String, Any?>
    ): Completable {
        val params = hashMapOf<String, Any>().apply {
            put("header", createHeader())
            put("userId", DeviceInfo2.getDeviceId().orEmpty())
            put("deviceId", DeviceInfo2.getRefreshToken().orEmpty())
            // The map is sent directly as data, not wrapped in a list as in
            // updatePropertyRoutineUser. Its values may be null because only the map itself must
            // be non-null.
            put("data", data)
        }

        return api.postRoutineUser(
            params
        )
    }

    fun putRoutineUser(
        data: HashMap<String, Any?>
    ): Completable {
        val params = hashMapOf<String, Any>().apply {
            put("header", createHeader())
            put("userId", DeviceInfo2.getDeviceId().orEmpty())
            put("deviceId", DeviceInfo2.getRefreshToken().orEmpty())
            put("data", data)
        }

        return api.putRoutineUser(
            params
        )
    }

    fun updatePropertyRoutineUser(
        data: HashMap<String, Any>
    ): Completable {
        val params = hashMapOf<String, Any>().apply {
            put("header", createHeader())
            put("userId", DeviceInfo2.getDeviceId().orEmpty())
            put("deviceId", DeviceInfo2.getRefreshToken().orEmpty())
            // The single property map is wrapped in a one-element list, so the body has a
            // list-shaped data field like deleteRoutineUser.
            put("data", listOf(data))
        }

        return api.updatePropertyRoutineUser(
            params
        )
    }
}
