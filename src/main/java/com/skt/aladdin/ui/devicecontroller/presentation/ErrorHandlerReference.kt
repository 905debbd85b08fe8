/*
 * Logs each Throwable it receives through the logger's logException, so it can serve as an error
 * lambda.
 */
package com.skt.aladdin.ui.devicecontroller.presentation

import com.skt.nugumobilebase.util.NuguLogger

private class ErrorHandlerReference(private val logger: NuguLogger) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = logger.logException(p1)

}
