/*
 * Derives login and account state from values stored in DeviceInfo2.
 */
package com.skt.nugumobilebase.util

import com.skt.nugumobilebase.helper.DeviceInfo2

class LoginStatus {
    companion object {
        fun isLoggedIn(): Boolean {
            // Both parts are needed: a non-blank session id and isNotificationOn returning true; a
            // blank session id alone gives false.
            return !DeviceInfo2.getSessionId().isNullOrBlank() && DeviceInfo2.isNotificationOn()
        }

        fun clear() {
            DeviceInfo2.setAdTracking(false)
            DeviceInfo2.setLoginTime(null)
        }

        /**
         * All three of device token, device id and session id must be non-blank; a null, empty or
         * whitespace-only value counts as missing.
         */
        fun hasAccountInfo(): Boolean {
            if (DeviceInfo2.getDeviceToken().isNullOrBlank()) {
                return false
            }
            if (DeviceInfo2.getDeviceId().isNullOrBlank()) {
                return false
            }
            if (DeviceInfo2.getSessionId().isNullOrBlank()) {
                return false
            }
            return true
        }
    }
}
