package com.skt.aladdin.util

import android.location.Location

/**
 * A location is usable when it is there and its coordinates lie on the globe; (0, 0) is what a
 * provider reports before it has a fix.
 */
object LocationValidator {
    fun isValid(location: Location?): Boolean {
        if (location == null) return false
        val latitude = location.latitude
        val longitude = location.longitude
        if (latitude == 0.0 && longitude == 0.0) return false
        return latitude in -90.0..90.0 && longitude in -180.0..180.0
    }
}
