/*
 * Wraps the emergency-notification endpoints for callers: each public method builds a map request
 * body where one is needed, calls the matching service method, and passes the returned Single
 * through networkScheduler(). The service is created by Retrofit from the retrofit instance
 * inherited from SecondaryServer, and all methods share that one instance.
 */
package com.skt.aladdin.ui.services.emergency.network

import com.skt.aladdin.ui.services.emergency.model.EmergencyNotification
import com.skt.aladdin.ui.services.emergency.model.EmergencyNotificationReceiver
import com.skt.aladdin.ui.services.emergency.model.EmergencyPhoneNumberFormatList
import com.skt.aladdin.ui.services.emergency.model.EmergencyUserPhoneNumber
import com.skt.nugumobilebase.network.SecondaryServer
import com.skt.nugumobilebase.ui2.networkScheduler
import io.reactivex.Single
import okhttp3.ResponseBody

class EmergencyNotificationRepository : SecondaryServer() {
    /**
     * Built on first access through getService() and reused for every later call.
     */
    private val apiService: EmergencyNotificationService by lazy {
        retrofit.create(EmergencyNotificationService::class.java)
    }

    private fun getService(): EmergencyNotificationService {
        return apiService
    }

    fun requestPhoneNumberFormat(phoneNumber: String): Single<EmergencyPhoneNumberFormatList> {
        // The number is wrapped in a one-element list under rawInput to match the service's
        // HashMap<String, List<String>> body, so "12345" is sent as {rawInput: ["12345"]}.
        val bodyParam = hashMapOf("rawInput" to listOf(phoneNumber))
        return getService().postPhoneNumberFormat(bodyParam).networkScheduler()
    }

    fun updateUserPhoneNumber(userPhoneNumber: String): Single<ResponseBody> {
        val bodyParam = hashMapOf<String, String>("userPhoneNumber" to userPhoneNumber)
        return getService().updateUserPhoneNumber(bodyParam).networkScheduler()
    }

    fun fetchUserPhoneNumber(): Single<EmergencyUserPhoneNumber> {
        return getService().getUserPhoneNumber().networkScheduler()
    }

    fun updateEmergencyNotification(
        emergencyMessageContent: String,
        emergencyReceiverList: List<EmergencyNotificationReceiver>,
    ): Single<ResponseBody> {
        // Any is the value type because the map mixes a String with a list of receivers.
        val bodyParam = hashMapOf<String, Any>(
            "emergencyMessageContent" to emergencyMessageContent,
            "emergencyReceiverList" to emergencyReceiverList
        )
        return getService().updateEmergencyNotification(bodyParam).networkScheduler()
    }

    fun fetchEmergencyNotification(): Single<EmergencyNotification> {
        return getService().getEmergencyNotification().networkScheduler()
    }

    fun sendEmergencyNotification(
        emergencyMessageContent: String,
        emergencyReceiverList: List<EmergencyNotificationReceiver>,
    ): Single<ResponseBody> {
        // Same body as updateEmergencyNotification; only the service call it is sent through
        // differs.
        val bodyParam = hashMapOf<String, Any>(
            "emergencyMessageContent" to emergencyMessageContent,
            "emergencyReceiverList" to emergencyReceiverList
        )
        // createEmergencyNotification is the POST to the same path that
        // updateEmergencyNotification sends a PUT to.
        return getService().createEmergencyNotification(bodyParam).networkScheduler()
    }
}
