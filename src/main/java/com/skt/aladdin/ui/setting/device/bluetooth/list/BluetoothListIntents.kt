/*
 * Builds an explicit intent that opens the bonded Bluetooth device list screen.
 */
package com.skt.aladdin.ui.setting.device.bluetooth.list

import android.content.Context
import android.content.Intent

fun Context.settingBluetoothListIntent(): Intent {
    return Intent(this, SettingBluetoothListActivity::class.java)
}
