/*
 * Lists the four channel kinds that a Volume entry can name.
 */
package com.skt.nugumobilebase.nugusdk.data.context.speaker

import androidx.annotation.Keep

@Keep
enum class VolumeType {
    NUGU, ALARM, CALL, EXTERNAL
}
