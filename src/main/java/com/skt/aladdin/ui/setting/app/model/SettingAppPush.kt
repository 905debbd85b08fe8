/*
 * Holds the push-receive flag that the settings push endpoint returns.
 */
package com.skt.aladdin.ui.setting.app.model

import androidx.annotation.Keep

@Keep
data class SettingAppPush(val pushReceiveYesno : String)
