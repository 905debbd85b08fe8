/*
 * Describes one Bluetooth device by its name and an ON/OFF status from OnOffType.
 */
package com.skt.nugumobilebase.nugusdk.data.context.bluetooth

import androidx.annotation.Keep
import com.skt.nugumobilebase.nugusdk.data.context.common.OnOffType

@Keep
data class BluetoothDevice(
    val name: String, // 블루투스 Device 이름
    val status: OnOffType
)
