/*
 * Identifies a device by its pocId and its unique device id.
 */
package com.skt.nugumobilebase.nugusdk.data.context.deviceinfo

import androidx.annotation.Keep

@Keep
data class Name (
    val pocId: String,
    val deviceUniqueId: String
)
