/*
 * Describes one service setting, whose connection state is derived from its settingValue text.
 */
package com.skt.aladdin.ui.setting.user.model

import androidx.annotation.Keep
import com.skt.nugumobilebase.network.ServerQualifier

@Keep
data class UserServiceItem(
    val serviceTypeCode: String,
    val serviceTitle: String?,
    val settingValue: String?,
    @field:ServerQualifier var isAvailableInDevice: Boolean = false,
    @field:ServerQualifier var serviceDeepLinkUrl: String?
) {
    // Connected unless the setting value is null, "N" or blank.
    fun isServiceConnected(): Boolean = this.settingValue != null && this.settingValue != "N" && settingValue.isNotBlank()
}
