/*
 * Holds the list of hit entries nested inside a detail search response.
 */
package com.skt.nugumobilecall.t114.data.model

import androidx.annotation.Keep

@Keep
data class T114Hits(val hits:List<T114HitEntry>)
