/*
 * Describes an app event and decides from its lastDate whether a new badge is needed.
 */
package com.skt.aladdin.model.network.setting.appcommoninfo

import androidx.annotation.Keep
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.util.DateUtils

@Keep
data class AppEvent(
    val eventId: String? = null,
    val eventTitle: String? = null,
    val lastDate: String? = null
) {
    /**
     * Gives false when lastDate is null, and true when getBrand() returns null; otherwise it gives
     * DateUtils.isNewer(brand, lastDate).
     */
    fun isNeedNewBadge(): Boolean {
        return lastDate?.let { date ->
            DeviceInfo2.getBrand()?.let { DateUtils.isNewer(it, date) } ?: true
        } ?: false
    }
}
