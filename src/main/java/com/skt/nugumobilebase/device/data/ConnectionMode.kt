/*
 * Lists the ways a device can connect, each value carrying its own name as the type string.
 */
package com.skt.nugumobilebase.device.data

import androidx.annotation.Keep

@Keep
enum class ConnectionMode(val type: String) {
    WIFI("WIFI"),
    COMPLEX("COMPLEX"),
    BLUETOOTH("BLUETOOTH"),
    BTV_OTP("BTV_OTP"),
    TMAP_OTP("TMAP_OTP"),
    CAR_OTP("CAR_OTP"),
    AUTO_OTP("AUTO_OTP"),
    NONE("NONE");

    companion object
}
