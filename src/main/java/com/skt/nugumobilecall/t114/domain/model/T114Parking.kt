/*
 * Parking info of a place: the availableYn string and detail text.
 */
package com.skt.nugumobilecall.t114.domain.model

import androidx.annotation.Keep

@Keep
data class T114Parking(val availableYn:String?, val detailInfo:String?)
