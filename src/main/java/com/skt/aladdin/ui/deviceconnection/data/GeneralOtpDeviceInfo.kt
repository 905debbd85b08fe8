/*
 * Carries three nullable device and user identifiers; any may be absent.
 */
package com.skt.aladdin.ui.deviceconnection.data

import androidx.annotation.Keep

@Keep
data class GeneralOtpDeviceInfo(

    val deviceTypeCode: String?,

    val deviceUniqueId :String?,

    val userExternalId : String?,
)
