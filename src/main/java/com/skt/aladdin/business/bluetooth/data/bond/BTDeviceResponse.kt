/*
 * Response to a device request, carrying only a result code.
 */
package com.skt.aladdin.business.bluetooth.data.bond

import androidx.annotation.Keep

@Keep
data class BTDeviceResponse(val resultCode: String)
