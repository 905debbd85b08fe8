/*
 * Data record for one Bluetooth device: name, connection state, address.
 */
package com.skt.aladdin.business.bluetooth.data.bond

import androidx.annotation.Keep

@Keep
data class BTDevice(val name: String?,
               val isConnected: Boolean?,

               val address: String)
