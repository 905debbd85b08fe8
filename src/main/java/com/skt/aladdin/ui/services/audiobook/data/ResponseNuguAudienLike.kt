/*
 * Holds a like count along with work start and end dates, each of which may be null.
 */
package com.skt.aladdin.ui.services.audiobook.data

import androidx.annotation.Keep

@Keep
data class ResponseNuguAudienLike(
    val prodLikeCnt: Int? = null,
    val workEndDate: String? = null,
    val workStartDate: String? = null
)
