/*
 * Maps integer call-state codes 0, 1 and 2 to enum values.
 */
package com.skt.nugumobilecall.extension

/**
 * Defines the current call state
 *
 */
enum class CallState(
    val code: Int
) {
    CALL_STATE_IDLE(0),
    CALL_STATE_RINGING(1),
    CALL_STATE_OFFHOOK(2);

    companion object {
        fun fromCode(code: Int): CallState {
            // Any code outside 0 to 2 falls back to CALL_STATE_IDLE rather than failing.
            return values().firstOrNull { it.code == code } ?: CALL_STATE_IDLE
        }
    }
}
