/*
 * Wraps runtime permission checks so callers can test one or several permissions, decide whether
 * to show a rationale and read request results. Below API 23 every permission is reported as
 * granted.
 */
package com.skt.nugumobilebase.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object PermissionUtils {

    /**
     * NewApi lint is suppressed because checkSelfPermission is reached only after the API 23 gate
     * below.
     */
    @SuppressLint("NewApi")
    private fun checkSinglePermission(context: Context, permission: String): Boolean {
        if (isRuntimePermissionRequired().not()) return true

        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    private fun isRuntimePermissionRequired(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    /**
     * Returns true for an empty array and stops at the first permission that is not granted.
     */
    fun hasAllPermissions(context: Context, permissions: Array<String>): Boolean {
        if (isRuntimePermissionRequired().not()) return true

        for (p in permissions) {
            if (checkSinglePermission(context, p).not()) {
                return false
            }
        }
        return true
    }

    fun hasPermission(context: Context, permission: String): Boolean {
        // A single permission is wrapped in a one-element array so it goes through the same
        // version gate and loop.
        return hasAllPermissions(context, arrayOf(permission))
    }

    /**
     * True as soon as any permission needs a rationale, and false for an empty array.
     */
    fun shouldShowRationale(activity: Activity, permissions: Array<String>): Boolean {
        var shouldShowRationale = false
        for (permission in permissions) {
            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                shouldShowRationale = true
                break
            }
        }
        return shouldShowRationale
    }

    /**
     * An empty results array yields true.
     */
    fun allGranted(grantResults: IntArray): Boolean {
        for (granted in grantResults) {
            if (granted != PackageManager.PERMISSION_GRANTED) return false
        }
        return true
    }
}
