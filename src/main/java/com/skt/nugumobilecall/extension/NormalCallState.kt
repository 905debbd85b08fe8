/*
 * Enum over TelephonyManager's three call-state codes, each entry carrying its raw code.
 */
package com.skt.nugumobilecall.extension

import android.telephony.TelephonyManager

/**
 * The phone's own (cellular) call state, as TelephonyManager reports it.
 */
enum class NormalCallState(val code: Int) {
    CALL_STATE_IDLE(TelephonyManager.CALL_STATE_IDLE),
    CALL_STATE_RINGING(TelephonyManager.CALL_STATE_RINGING),
    CALL_STATE_OFFHOOK(TelephonyManager.CALL_STATE_OFFHOOK);

    companion object {
        /**
         * Linear search over three entries; any unmatched code counts as idle.
         */
        fun fromCode(code: Int): NormalCallState = values().find { it.code == code } ?: CALL_STATE_IDLE
    }
}
