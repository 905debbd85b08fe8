/*
 * Builds the intent that opens SettingMainActivity from any Context.
 */
package com.skt.aladdin.ui.setting.main

import android.content.Context
import android.content.Intent

fun Context.settingMainIntent(): Intent = Intent(this@settingMainIntent, SettingMainActivity::class.java)
