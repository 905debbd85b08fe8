/*
 * Builds Intents for system settings screens, app launch and store pages, and checks whether a
 * package is installed. Package-specific settings intents carry a package: URI so the screen opens
 * on that app. Methods that need a PackageManager take it from the ForegroundAwareApplication
 * instance, so that instance must exist before they run. getLaunchIntent falls back to
 * getStoreIntent, which in turn falls back from the market scheme to a web URL when no activity
 * handles the market link.
 */
package com.skt.nugumobilebase.util

import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.skt.nugumobilebase.ForegroundAwareApplication

class SettingsIntents {
    companion object {
        /**
         * The overlay settings action needs API 23, so callers must check the version before
         * starting this intent.
         */
        @TargetApi(Build.VERSION_CODES.M)
        fun overlayPermissionIntent(packageName: String): Intent {
            return Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
        }

        /**
         * The background data action needs API 24, so callers must gate on the version.
         */
        @TargetApi(Build.VERSION_CODES.N)
        fun ignoreBackgroundDataIntent(packageName: String): Intent {
            return Intent(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS, Uri.parse("package:$packageName"))
        }

        /**
         * getApplicationInfo throws NameNotFoundException for an unknown package, and that is
         * mapped to false.
         */
        fun isPackageInstalled(packageName: String): Boolean {
            return try {
                ForegroundAwareApplication.instance.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        fun getLaunchIntent(packageName: String): Intent? {
            val packageManager = ForegroundAwareApplication.instance.packageManager
            // A package without a launcher activity, or one that is not installed, gets a store
            // intent instead, so this never actually returns null.
            return packageManager.getLaunchIntentForPackage(packageName) ?: getStoreIntent(packageName)
        }

        fun wifiSettingsIntent(): Intent? {
            return Intent(Settings.ACTION_WIFI_SETTINGS).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
            }
        }

        fun locationSettingsIntent(): Intent? {
            return Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
            }
        }

        fun bluetoothSettingsIntent(): Intent? {
            return Intent(Settings.ACTION_BLUETOOTH_SETTINGS).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
            }
        }

        fun getStoreIntent(packageName: String): Intent {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))

            // resolveActivity returns null when no installed activity handles the market: link;
            // the browser URL is used in that case.
            if (ForegroundAwareApplication.instance.packageManager.resolveActivity(intent, 0) == null) {
                return Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            }
            return intent
        }

        /**
         * Tries the tethering activity of the stock settings package by explicit class name. If
         * that component is absent, it opens the wireless settings screen instead.
         */
        fun openTetheringSettings(context: Context) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setClassName("com.android.settings", "com.android.settings.TetherSettings")
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
            }
        }
    }
}
