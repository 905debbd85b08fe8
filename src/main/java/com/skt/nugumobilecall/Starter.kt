/*
 * Single action for launching a call flow; CallStartCoordinator invokes it.
 */
package com.skt.nugumobilecall

interface Starter {
    fun start()
}
