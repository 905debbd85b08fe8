/*
 * Two modes, FOCUS and TOTAL, whose value repeats the constant name.
 */
package com.skt.aladdin.ui.services.common

enum class FocusMode(val value: String) {
    FOCUS("FOCUS"),
    TOTAL("TOTAL")
}
