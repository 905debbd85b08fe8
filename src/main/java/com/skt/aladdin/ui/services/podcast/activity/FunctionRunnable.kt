/*
 * Adapts a no-argument lambda to Runnable, discarding whatever the lambda returns.
 */
package com.skt.aladdin.ui.services.podcast.activity

private class FunctionRunnable(private val function: () -> Any?) : Runnable {
    override fun run() {
        function()
    }
}
