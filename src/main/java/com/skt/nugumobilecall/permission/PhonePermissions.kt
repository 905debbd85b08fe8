/*
 * Picks which phone permission to request at runtime: READ_PHONE_NUMBERS on API 26 (Android O) and
 * later, READ_PHONE_STATE on earlier releases.
 */
package com.skt.nugumobilecall.permission

import android.Manifest
import android.os.Build

class PhonePermissions {
    companion object {
        fun getRequiredPermissions(): Array<String> {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                arrayOf(Manifest.permission.READ_PHONE_NUMBERS)
            } else {
                arrayOf(Manifest.permission.READ_PHONE_STATE)
            }
        }

        private val phoneSymbols = listOf('-', '+', '(', ')')
    }
}
