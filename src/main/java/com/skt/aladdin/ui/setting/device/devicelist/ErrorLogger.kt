/*
 * Rx onError handler that logs each received throwable as a warning.
 */
package com.skt.aladdin.ui.setting.device.devicelist

import com.skt.nugumobilebase.util.NuguLogger

object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        NuguLogger.warnException(error)
    }
}
