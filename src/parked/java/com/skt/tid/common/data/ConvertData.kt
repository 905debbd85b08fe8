/*
 * Batches error records for sending, with client IP and send time filled in later.
 */
package com.skt.tid.common.data

import androidx.annotation.Keep

@Keep
data class ConvertData(
    // Excluded from serialization
    @Transient
    val id: List<Int>,
    val errorList: List<ErrorList>,
    var clientIp: String? = null,
    var sendTime: String? = null
)
