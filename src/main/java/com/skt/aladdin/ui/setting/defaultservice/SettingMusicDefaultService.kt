/*
 * Builds an explicit intent that opens the music default-service settings screen.
 */
package com.skt.aladdin.ui.setting.defaultservice

import android.content.Context
import android.content.Intent

fun Context.settingMusicDefaultServiceIntent() =
    Intent(this, SettingMusicDefaultServiceActivity::class.java)
