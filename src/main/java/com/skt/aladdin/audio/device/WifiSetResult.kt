/*
 * Lists the outcomes a device can report for Wi-Fi setup, decoded case-insensitively from reply
 * codes.
 */
package com.skt.aladdin.audio.device

enum class WifiSetResult(val value: String) {
    SUCCESS("success"),
    SSID_NOT_EXIST("ssid_not_exist"),
    INVALID_PASSWORD("invalid_password"),
    TIMEOUT("timeout"),
    CONFIGURATION_FAILED("configuration_failed"),
    SERVER_INITIALIZE_FAILED("server_initialize_failed"),
    INTERNET_NOT_AVAILABLE("internet_not_available"),
    UNKNOWN("UNKNOWN");

    companion object WifiSetResultLookup {
        fun fromCode(code: String): WifiSetResult {
            // For example, "Invalid_Password" gives INVALID_PASSWORD, while any unlisted code
            // gives UNKNOWN.
            return values().firstOrNull { it.value.equals(code, true) } ?: UNKNOWN
        }
    }

}
