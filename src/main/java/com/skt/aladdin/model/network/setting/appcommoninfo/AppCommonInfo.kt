/*
 * Gathers common app settings: device groups and version info, with optional event, notice, popup
 * and contact data.
 */
package com.skt.aladdin.model.network.setting.appcommoninfo

import androidx.annotation.Keep

@Keep
data class AppCommonInfo(
    val deviceGroups: List<AppDeviceInfo>,
    val version: AppVersionInfo,
    val appOsType: String? = null,
    val appVersion: String? = null,
    val event: AppEvent? = null,
    val notice: AppNotice? = null,
    val popupEvents: List<PopupEventNotice>? = null,
    val popupNotices: List<PopupEventNotice>? = null,
    val contactUs: String?
) {
    companion object {
        const val NUMBER_CUSTOMER_CENTER = "0000-0000"
        const val TIME_CUSTOMER_CENTER = "09:00 ~ 18:00"
    }

    /**
     * Gives contactUs when present, otherwise the NUMBER_CUSTOMER_CENTER fallback.
     */
    fun getCustomerNumber(): String {
        return contactUs ?: NUMBER_CUSTOMER_CENTER
    }
}
