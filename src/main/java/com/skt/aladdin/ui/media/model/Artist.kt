/*
 * Holds an optional artist id and name; @Keep keeps the class through code shrinking.
 */
package com.skt.aladdin.ui.media.model

import androidx.annotation.Keep

@Keep
data class Artist(
    val artistId: String? = null,
    val artistName: String? = null
)
