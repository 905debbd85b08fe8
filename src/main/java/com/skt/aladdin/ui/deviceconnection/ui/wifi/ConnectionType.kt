/*
 * Two connection types; an ordinal matching no constant falls back to BLUETOOTH.
 */
package com.skt.aladdin.ui.deviceconnection.ui.wifi

enum class ConnectionType {
    BLUETOOTH, AP;

    companion object {
        fun fromOrdinal(i: Int): ConnectionType =
            values().firstOrNull { it.ordinal == i } ?: BLUETOOTH
    }
}
