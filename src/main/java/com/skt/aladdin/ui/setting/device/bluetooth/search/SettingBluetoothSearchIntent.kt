/*
 * Builds an explicit Intent that opens the Bluetooth speaker search screen.
 */
package com.skt.aladdin.ui.setting.device.bluetooth.search

import android.content.Context
import android.content.Intent

fun Context.settingBluetoothSearchIntent() =
    Intent(this, SettingBluetoothSearchActivity::class.java)
