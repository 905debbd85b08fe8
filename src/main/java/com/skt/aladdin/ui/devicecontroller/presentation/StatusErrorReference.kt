/*
 * Error lambda that logs each Throwable as a warning through warnException rather than
 * logException.
 */
package com.skt.aladdin.ui.devicecontroller.presentation

import com.skt.nugumobilebase.util.NuguLogger

private class StatusErrorReference(
    private val logger: NuguLogger,
) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        logger.warnException(p1)
    }

}
