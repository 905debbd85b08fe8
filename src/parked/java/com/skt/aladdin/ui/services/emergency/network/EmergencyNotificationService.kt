package com.skt.aladdin.ui.services.emergency.network

import com.skt.aladdin.ui.services.emergency.model.EmergencyNotification
import com.skt.aladdin.ui.services.emergency.model.EmergencyPhoneNumberFormatList
import com.skt.aladdin.ui.services.emergency.model.EmergencyUserPhoneNumber
import i.a.s
import l.j0
import retrofit2.z.a
import retrofit2.z.f_2
import retrofit2.z.o
import retrofit2.z.p

/**
 * The three notification calls share one path and differ only in their annotation; the two
 * phone-number calls likewise share one path.
 */
interface EmergencyNotificationService {
    /**
     * The request body carries a list of raw strings, even when the repository sends a single
     * number.
     */
    @o("auth/phonenumber")
    fun postPhoneNumberFormat(@a bodyParam: HashMap<String, List<String>>): s<EmergencyPhoneNumberFormatList>

    @p("auth/user/phone/number")
    fun updateUserPhoneNumber(@a bodyParam: HashMap<String, String>): s<j0>

    @f_2("auth/user/phone/number")
    fun getUserPhoneNumber(): s<EmergencyUserPhoneNumber>

    @p("notification/emergencynotification")
    fun updateEmergencyNotification(@a bodyParam: HashMap<String, Any>): s<j0>

    @o("notification/emergencynotification")
    fun createEmergencyNotification(@a bodyParam: HashMap<String, Any>): s<j0>

    @f_2("notification/emergencynotification")
    fun getEmergencyNotification(): s<EmergencyNotification>
}
