/*
 * Holds the Android permissions to request for location, which is fine location only.
 */
package com.skt.aladdin.ui.services.common

class LocationPermissions {
    companion object {
        val permissions = arrayOf("android.permission.ACCESS_FINE_LOCATION")
    }
}
