/*
 * Location record with optional coordinates and place names, which it can join into one display
 * string.
 */
package com.skt.aladdin.ui.home.model

import androidx.annotation.Keep

@Keep
data class Grid(
    val city: String? = null,
    val country: String? = null,
    val lat: Float? = null,
    val lon: Float? = null,
    val village: String? = null
) {
    /**
     * Skips null names, trims, then drops repeats, so city "Seoul ", country "Seoul", village null
     * gives "Seoul".
     */
    fun getDisplayLocation(): String = listOfNotNull(city, country, village)
        .asSequence()
        .map(String::trim)
        .distinct()
        .joinToString(" ")
}
