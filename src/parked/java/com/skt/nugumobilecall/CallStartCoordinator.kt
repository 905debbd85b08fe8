package com.skt.nugumobilecall

import com.skt.nugumobilebase.device.DeviceInfo
import com.skt.nugumobilebase.util.NuguLogger
import java.util.UUID

class CallStartCoordinator {
    private fun ensureClientId() {
        if (DeviceInfo.accountId != null) return
        DeviceInfo.userName = UUID.randomUUID().toString()
    }

    fun startSafely(starter: Starter) {
        ensureClientId()

        runCatching { starter.start() }
            .onFailure { NuguLogger.logException(it) }
    }
}
