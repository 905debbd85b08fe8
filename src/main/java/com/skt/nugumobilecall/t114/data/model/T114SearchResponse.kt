/*
 * Top level of a detail search response; the entries are reached as hits.hits.
 */
package com.skt.nugumobilecall.t114.data.model

import androidx.annotation.Keep

@Keep
data class T114SearchResponse( val hits:T114Hits)
