/*
 * A bookmark entry: an ixId with a clStartSec value. Both are nullable.
 */
package com.skt.aladdin.ui.services.audiobook.data

import androidx.annotation.Keep

@Keep
data class AudienContentIxBookMarkList(
    val clStartSec: Int? = null,
    val ixId: Int? = null,
)
