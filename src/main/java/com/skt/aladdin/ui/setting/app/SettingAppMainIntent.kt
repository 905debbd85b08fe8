/*
 * Builds an explicit Intent that starts SettingAppMainActivity.
 */
package com.skt.aladdin.ui.setting.app

import android.content.Context
import android.content.Intent

fun Context.settingAppMainIntent(): Intent = Intent(this, SettingAppMainActivity::class.java)
