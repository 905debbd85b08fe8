/*
 * Device found by a Bluetooth scan; isScanFinished marks scan completion, and isConnectNow
 * defaults to false when omitted.
 */
package com.skt.aladdin.business.bluetooth.data.bond

import androidx.annotation.Keep

import com.skt.nugumobilebase.network.ServerQualifier

@Keep
data class BTScanDevice(
                        val name: String?,
                        val address: String,
                        val isScanFinished: Boolean,
                        @field:ServerQualifier
                        val isConnectNow: Boolean = false)
