/*
 * Holds the connection state values shared by the Bluetooth layer and the fixed UUIDs, which the
 * companion builds once.
 */
package com.skt.aladdin.bluetooth

import android.os.ParcelUuid
import java.util.Locale
import java.util.UUID

class BluetoothUuids {

    enum class ConnectionState {
        NONE,
        CONNECTING,
        CONNECTED,
        FAILED,
        LOST
    }

    companion object {
        // 16비트 값을 Bluetooth 기본 UUID에 넣어 만듭니다.
        private val serviceUuid: ParcelUuid = ParcelUuid.fromString(String.format(Locale.getDefault(), "0000%x-0000-1000-8000-00805F9B34FB", 0x3A01))
        /**
         * ConnectThread uses this client UUID to open its RFCOMM socket.
         */
        private val clientUuid: UUID = UUID.fromString(String.format(Locale.getDefault(), "0000%x-0000-1000-8000-00805F9B34FB", 0x3B02))

        fun getServiceUuid(): ParcelUuid {
            return serviceUuid
        }

        fun getClientUuid(): UUID {
            return clientUuid
        }

    }
}
