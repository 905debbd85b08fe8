/*
 * Declares the Retrofit endpoints the repository calls, relative to the base URL of the Retrofit
 * instance it is created from. Two paths take several verbs: auth/user/phone/number is read with
 * GET and written with PUT, and notification/emergencynotification is read with GET, replaced with
 * PUT and created with POST.
 */
package com.skt.aladdin.ui.services.emergency.network

import com.skt.aladdin.ui.services.emergency.model.EmergencyNotification
import com.skt.aladdin.ui.services.emergency.model.EmergencyPhoneNumberFormatList
import com.skt.aladdin.ui.services.emergency.model.EmergencyUserPhoneNumber
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

interface EmergencyNotificationService {
    /**
     * Returns a parsed list type, while the PUT and POST write calls return a raw ResponseBody.
     */
    @POST("auth/phonenumber")
    fun postPhoneNumberFormat(@Body bodyParam: HashMap<String, List<String>>): Single<EmergencyPhoneNumberFormatList>

    @PUT("auth/user/phone/number")
    fun updateUserPhoneNumber(@Body bodyParam: HashMap<String, String>): Single<ResponseBody>

    @GET("auth/user/phone/number")
    fun getUserPhoneNumber(): Single<EmergencyUserPhoneNumber>

    @PUT("notification/emergencynotification")
    fun updateEmergencyNotification(@Body bodyParam: HashMap<String, Any>): Single<ResponseBody>

    @POST("notification/emergencynotification")
    fun createEmergencyNotification(@Body bodyParam: HashMap<String, Any>): Single<ResponseBody>

    @GET("notification/emergencynotification")
    fun getEmergencyNotification(): Single<EmergencyNotification>
}
