/*
 * Pairs a user's external id with a UserDevice record; both are required.
 */
package com.skt.aladdin.ui.deviceconnection.data

import androidx.annotation.Keep
import com.skt.aladdin.model.network.setting.device.UserDevice

@Keep
data class TmapOtp(

        val userExternalId: String,
        val userDevice: UserDevice,
)
