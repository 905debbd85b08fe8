/*
 * Request body that identifies a Bluetooth device by address only.
 */
package com.skt.aladdin.business.bluetooth.data.bond

import androidx.annotation.Keep

@Keep
data class BTDeviceRequest(
    val address: String
)
