/*
 * Starts an ACTION_VIEW intent for the uri from the activity. When no installed app handles it,
 * the exception is only logged, so the caller never learns that nothing opened.
 */
package com.skt.nugumobilebase.webview.customtabs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.skt.nugumobilebase.util.NuguLogger

/**
 * Opens the page with whatever app views it, for devices without a custom tabs browser.
 */
class CustomTabsFallback {
    fun openUri(activity: Activity, uri: Uri) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            NuguLogger.logException(e)
        }
    }
}
