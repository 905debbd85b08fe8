/*
 * Two-valued switch state; BluetoothDevice uses it for its status.
 */
package com.skt.nugumobilebase.nugusdk.data.context.common

import androidx.annotation.Keep

@Keep
enum class OnOffType {
    ON, OFF
}
