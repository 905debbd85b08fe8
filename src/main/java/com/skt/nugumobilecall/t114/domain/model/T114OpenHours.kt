/*
 * Opening hours of a place: start and end times plus detail text.
 */
package com.skt.nugumobilecall.t114.domain.model

import androidx.annotation.Keep

@Keep
data class T114OpenHours( val startTime:String?, val endTime:String?, val detailInfo:String?)
