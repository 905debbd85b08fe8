/*
 * Error lambda that passes each Throwable to the logger's logException, with the same effect as
 * ErrorHandlerReference.
 */
package com.skt.aladdin.ui.devicecontroller.presentation

import com.skt.nugumobilebase.util.NuguLogger

private class ErrorReporterReference(private val logger: NuguLogger) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        logger.logException(p1)
    }
}
