/*
 * Wraps an optional, possibly null, list of place records.
 */
package com.skt.aladdin.ui.services.navigation.data

import androidx.annotation.Keep

@Keep
data class ResponseTmapPlaceInfoList(
    val placeList : List<ResponseTmapPlaceInfo>? = null
)
