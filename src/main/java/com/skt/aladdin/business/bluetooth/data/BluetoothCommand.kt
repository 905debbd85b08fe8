package com.skt.aladdin.business.bluetooth.data

import androidx.annotation.Keep

/**
 * Bluetooth 명령
 *
 * @property code 식별자
 * */
@Keep
data class BluetoothCommand(
    val code: String,
    val data: String?
)
