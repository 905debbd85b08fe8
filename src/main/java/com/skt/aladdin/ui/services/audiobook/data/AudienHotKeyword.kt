/*
 * A keyword paired with its displayNo. Both may be null.
 */
package com.skt.aladdin.ui.services.audiobook.data

import androidx.annotation.Keep

@Keep
data class AudienHotKeyword(
    val displayNo: Int? = null,
    val keyword: String? = null,
)
