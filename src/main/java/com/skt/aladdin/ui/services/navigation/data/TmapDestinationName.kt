/*
 * Holds an optional place name together with its place type code.
 */
package com.skt.aladdin.ui.services.navigation.data

import androidx.annotation.Keep

@Keep
data class TmapDestinationName(
    val placeName : String? = null,
    val placeTypeCode : String? = null,
)
