/*
 * Wraps Firebase Crashlytics so that every call is skipped in debug build types. It covers the
 * user id, a server-type custom key, recorded exceptions, and breadcrumb log lines for actions and
 * for activities and fragments entering and leaving.
 */
package com.skt.nugumobilebase.tracking

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.skt.nugumobilebase.common.BuildEnvironment
import com.skt.nugumobilebase.helper.DeviceInfo2

object CrashlyticsLogger {

    /**
     * Evaluated once when the object is first accessed, so the build type decides it for the whole
     * process.
     */
    private val enabled = !BuildEnvironment.buildType.isDebug()
    private val crashlytics = FirebaseCrashlytics.getInstance()

    fun setUserId() {
        if (enabled) {
            // A null device id is sent as an empty string.
            crashlytics.setUserId(DeviceInfo2.getDeviceId() ?: "")
        }
    }

    fun setServerType() {
        if (enabled) {
            crashlytics.setCustomKey("nugu_server_type", BuildEnvironment.server.name)
        }
    }

    fun recordException(e: Throwable) {
        if (enabled) {
            crashlytics.recordException(e)
        }
    }

    /**
     * Returns Unit when the line is logged and null when disabled; a null action is logged as
     * "Action: null".
     */
    fun logAction(action: String?): Unit? {
        return if (enabled) {
            crashlytics.log("Action: $action")
        } else null
    }

    fun traceFragmentIn(name: String): Unit? {
        return if (enabled) {
            crashlytics.log("Trace Fragment [IN]> $name")
        } else null
    }

    fun traceActivityIn(name: String): Unit? {
        return if (enabled) {
            crashlytics.log("Trace Activity [IN]> $name")
        } else null
    }

    fun traceFragmentOut(name: String): Unit? {
        return if (enabled) {
            crashlytics.log("Trace Fragment [OUT]> $name")
        } else null
    }

    fun traceActivityOut(name: String): Unit? {
        return if (enabled) {
            crashlytics.log("Trace Activity [OUT]> $name")
        } else null
    }
}
