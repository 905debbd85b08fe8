/*
 * Carries a required interval, in seconds, as a UserThemePayload so it can fill userTheme.
 */
package com.skt.aladdin.ui.setting.device.theme.network.model.nugusdk

import androidx.annotation.Keep

@Keep
data class UserThemeIntervalPayload(

    val intervalInSeconds: Int

): UserThemePayload
