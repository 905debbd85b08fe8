/*
 * Tries launchUrl first and hands the same activity and uri to the fallback only on
 * ActivityNotFoundException. Any other exception reaches the caller, and a failing fallback only
 * logs.
 */
package com.skt.nugumobilebase.webview.customtabs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens [uri] in a custom tab; when nothing can show one, [CustomTabsFallback] opens it.
 */
object CustomTabsLauncher {
    fun launch(activity: Activity, customTabsIntent: CustomTabsIntent, uri: Uri, fallback: CustomTabsFallback) {
        try {
            customTabsIntent.launchUrl(activity, uri)
        } catch (e: ActivityNotFoundException) {
            fallback.openUri(activity, uri)
        }
    }
}
