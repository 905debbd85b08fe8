/*
 * Holds one process-wide flag for deep link launching, which resetLaunchingCheck sets back to
 * false.
 */
package com.skt.nugumobilebase.util

/**
 * Keeps whether a deep link is being launched; the login start clears it.
 */
object GlobalDeepLinkUtil {
    private var launching = false

    fun resetLaunchingCheck() {
        launching = false
    }
}
