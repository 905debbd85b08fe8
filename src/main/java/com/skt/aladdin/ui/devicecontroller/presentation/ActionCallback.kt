/*
 * Single no-argument callback that implementers run through execute.
 */
package com.skt.aladdin.ui.devicecontroller.presentation

interface ActionCallback{
    fun execute()
}
