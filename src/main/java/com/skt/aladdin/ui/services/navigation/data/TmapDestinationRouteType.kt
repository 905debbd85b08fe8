/*
 * Holds an optional route type code paired with its route name.
 */
package com.skt.aladdin.ui.services.navigation.data

import androidx.annotation.Keep

@Keep
data class TmapDestinationRouteType(
    val routeTypeCode : String? = null,
    val routeTypeName : String? = null,
)
