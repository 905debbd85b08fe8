/*
 * Wraps a Bluetooth payload whose service id defaults to a fixed constant.
 */
package com.skt.aladdin.model.nugusdk

import androidx.annotation.Keep

class BluetoothDirective {

    @Keep data class BluetoothPayload(val playServiceId: String = "nugu.builtin.bluetooth")
}
