/*
 * Builds the explicit intent that opens the user settings screen.
 */
package com.skt.aladdin.ui.setting.user

import android.content.Context
import android.content.Intent

fun Context.settingUserMainIntent() = Intent(this, SettingUserMainActivity::class.java)
