/*
 * Keeps four debug switches in a companion object, each a private var that is read through an
 * is-prefixed property and changed only through its apply function. Three are flipped by toggle
 * functions and force-log is set directly; nothing is saved, so all four start false in each
 * process.
 */
package com.skt.nugumobilebase.common

class DebugFlags {
    companion object {
        private var fakeDeviceEnabled: Boolean = false
        val isFakeDeviceEnabled get() = fakeDeviceEnabled

        private var skipAuthEnabled: Boolean = false
        val isSkipAuthEnabled get() = skipAuthEnabled

        private var fakeLoginEnabled: Boolean = false
        val isFakeLoginEnabled get() = fakeLoginEnabled

        private var forceLogEnabled: Boolean = false
        val isForceLogEnabled get() = forceLogEnabled

        /**
         * Flips the flag and returns its new value; the leading true is discarded by let.
         */
        fun toggleFakeDevice() = true.also { applyFakeDevice(!isFakeDeviceEnabled) }.let {
            isFakeDeviceEnabled
        }

        fun toggleSkipAuth() {
            applySkipAuth(!isSkipAuthEnabled)
        }

        fun toggleFakeLogin() {
            applyFakeLogin(!isFakeLoginEnabled)
        }

        fun setForceLog(flag: Boolean) {
            applyForceLog(flag)
        }

        private fun applyFakeDevice(flag: Boolean) {
            fakeDeviceEnabled = flag
        }

        private fun applySkipAuth(flag: Boolean) {
            skipAuthEnabled = flag
        }

        private fun applyFakeLogin(flag: Boolean) {
            fakeLoginEnabled = flag
        }

        private fun applyForceLog(flag: Boolean) {
            forceLogEnabled = flag
        }
    }
}
