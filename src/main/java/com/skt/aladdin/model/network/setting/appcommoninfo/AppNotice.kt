/*
 * Describes an app notice and decides from its lastDate whether a new badge is needed.
 */
package com.skt.aladdin.model.network.setting.appcommoninfo

import androidx.annotation.Keep
import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.util.DateUtils

@Keep
data class AppNotice(
    val noticeId: String? = null,
    val noticeTitle: String? = null,
    val lastDate: String? = null
) {
    /**
     * Gives false when lastDate is null, and true when getLanguage() returns null; otherwise it
     * gives DateUtils.isNewer(language, lastDate).
     */
    fun isNeedNewBadge(): Boolean {
        return lastDate?.let { date ->
            DeviceInfo2.getLanguage()?.let { DateUtils.isNewer(it, date) } ?: true
        } ?: false
    }
}
