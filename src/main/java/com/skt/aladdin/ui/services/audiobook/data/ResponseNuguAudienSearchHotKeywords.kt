/*
 * Holds a list of hot search keywords plus work start and end dates, all of which may be null.
 */
package com.skt.aladdin.ui.services.audiobook.data

import androidx.annotation.Keep

@Keep
data class ResponseNuguAudienSearchHotKeywords(
    val keywordList: List<AudienHotKeyword>? = null,
    val workEndDate: String? = null,
    val workStartDate: String? = null
)
