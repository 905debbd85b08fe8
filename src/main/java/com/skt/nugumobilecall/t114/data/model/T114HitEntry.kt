/*
 * Wraps one search hit, whose fields are read from the JSON key "_source" into source.
 */
package com.skt.nugumobilecall.t114.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.skt.nugumobilecall.t114.domain.model.T114HitEntrySource

@Keep
data class T114HitEntry(@SerializedName("_source") val source : T114HitEntrySource)
