/*
 * Runs a Starter after making sure a client identity exists, and logs any failure instead of
 * throwing it.
 */
package com.skt.nugumobilecall

import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.util.NuguLogger
import java.util.UUID

class CallStartCoordinator {
    private fun ensureClientId() {
        // An empty account id causes a random UUID to be stored as the user name; otherwise
        // nothing changes.
        if (DeviceInfo2.getAccountId().isNotEmpty()) return
        DeviceInfo2.setUserName(UUID.randomUUID().toString())
    }

    fun startSafely(starter: Starter) {
        ensureClientId()

        // runCatching catches any Throwable from start, so callers of startSafely never see the
        // failure.
        runCatching { starter.start() }
            .onFailure { NuguLogger.logException(it) }
    }
}
