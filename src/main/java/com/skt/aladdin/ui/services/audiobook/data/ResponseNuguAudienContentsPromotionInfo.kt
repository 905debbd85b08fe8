/*
 * Holds a product's promotion flag, freeYn, as a string that may be null.
 */
package com.skt.aladdin.ui.services.audiobook.data

import androidx.annotation.Keep

@Keep
data class ResponseNuguAudienContentsPromotionInfo(
    val freeYn: String? = null
)
