/*
 * Error callback that sends every throwable it receives to the injected logger's exception log.
 */
package com.skt.nugumobilecall.ui.call

import com.skt.nugumobilebase.util.NuguLogger

class InviteErrorHandler(private val logger: NuguLogger) :
    (Throwable) -> Unit {
    private fun onError(e: Throwable) {
        logger.logException(e)
    }

    override fun invoke(e: Throwable) = onError(e)
}
