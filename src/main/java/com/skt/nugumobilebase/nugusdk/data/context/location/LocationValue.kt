/*
 * Carries one position as latitude and longitude, both kept as strings.
 */
package com.skt.nugumobilebase.nugusdk.data.context.location

import androidx.annotation.Keep

@Keep
data class LocationValue(
    val latitude: String,
    val longitude: String
)
