/*
 * One stored search id with its creation date; both default to null, so it can be built with no
 * arguments.
 */
package com.skt.nugumobilecall.t114.domain.model

import androidx.annotation.Keep

@Keep
data class T114SearchId(
    val createdDate: String? = null,
    val id: String? = null,
)
