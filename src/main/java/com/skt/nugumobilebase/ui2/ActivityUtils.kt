/*
 * Activity extension helpers: hiding the keyboard when a touch lands outside the focused field,
 * window geometry and multi-window checks, finishing with or without a result, opening URLs in a
 * Custom Tab, and showing over the lock screen. Where behaviour depends on the platform, a version
 * check uses the newer API and falls back on older releases.
 */
package com.skt.nugumobilebase.ui2

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.browser.customtabs.CustomTabsIntent
import com.skt.nugumobilebase.util.Analytics
import com.skt.nugumobilebase.webview.customtabs.CustomTabsFallback
import com.skt.nugumobilebase.webview.customtabs.CustomTabsLauncher

fun Activity.checkAndHideIME(event: MotionEvent): Boolean {
    // With no excluded views, any touch-down outside the focused EditText counts as hiding.
    return checkAndHideIME(event, emptyList())
}

/**
 * Returns null when the window, the content view or its ViewGroup type is missing.
 */
fun Activity.getRootContentView() = this.window?.decorView?.rootView?.findViewById<View?>(android.R.id.content) as? ViewGroup

fun Activity.getWindowVisibleDisplayFrame(): Rect {
    val rect = Rect()
    // Fills the rect with the window's visible area, which shrinks when system decorations such as
    // a shown keyboard cover part of it.
    window.decorView.getWindowVisibleDisplayFrame(rect)
    return rect
}

fun Activity.isMultiWindowMode(): Boolean {
    // Before Android N there is no multi-window mode, so this is always false.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) this.isInMultiWindowMode else false
}

/**
 * Hides the keyboard if your touch event is outside your [EditText] and it isn't intended for a view you are excluding.
 * @return Returns if the keyboard was hidden or not, or for you to know if you should pass the event on or not.
 */
fun Activity.checkAndHideIME(event: MotionEvent, excludeViews: List<View>): Boolean {

    val focusedView = this.currentFocus
    // Only ACTION_DOWN is judged; moves, ups and other actions return false.
    return when (event.action) {
        MotionEvent.ACTION_DOWN -> {
            // Without a focused EditText there is no keyboard to dismiss here.
            if (focusedView !is EditText) {
                return false
            }

            val outRect = Rect()

            // The raw touch point is tested against each excluded view's global visible rect, and
            // the first hit stops the loop and keeps the keyboard.
            var shouldHideIme = run {
                var result = true
                for (view in excludeViews) {
                    view.getGlobalVisibleRect(outRect)
                    if (outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                        result = false
                        break
                    }
                }
                result
            }

            if (shouldHideIme) {
                focusedView.getGlobalVisibleRect(outRect)
                // Example: a tap inside the focused EditText itself keeps the keyboard open.
                shouldHideIme = !outRect.contains(event.rawX.toInt(), event.rawY.toInt())
            }

            if (shouldHideIme) {
                // Reached only when the touch hit neither an excluded view nor the focused field;
                // the returned true lets the caller decide whether to consume the event.
                Analytics.hideKeyboard(this)
            }

            shouldHideIme
        }
        else -> false
    }
}

fun Activity.finishAndRemoveTaskForCompat() {
    // Before Lollipop the activity only finishes, and its task is not removed from recents.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        this.finishAndRemoveTask()
    } else {
        this.finish()
    }
}

fun Activity.finishResult(resultCode: Int, data: Intent? = null) {
    // The result has to be set before finish so that it is delivered to the calling activity.
    setResult(resultCode, data)
    finish()
}

fun Activity.openInAppBrowser(url: String, keepScreenOn: Boolean = true) {
    // An empty URL launches nothing.
    if (url.isEmpty()) return

    val customTabsIntent = CustomTabsIntent.Builder()
        .setShowTitle(keepScreenOn)
        .build()
    val uri = Uri.parse(url)
    CustomTabsLauncher.launch(this, customTabsIntent, uri, CustomTabsFallback())
}

fun Activity.showWhenLocked() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        // From O_MR1 on, the activity methods show it over the lock screen and wake the screen,
        // and the keyguard is asked to dismiss without a callback. Older releases use the
        // equivalent window flags below.
        setShowWhenLocked(true)
        setTurnScreenOn(true)
        (getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager)
            ?.requestDismissKeyguard(this, null)
        // These flags keep the screen on while the activity is visible and still allow the device
        // to lock.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
            WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON)
    } else {
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
            WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON)
    }
}
