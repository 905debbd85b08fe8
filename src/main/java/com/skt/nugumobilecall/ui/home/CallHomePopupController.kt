/*
 * Shows the home screen's modal popups and acts on the button the user presses. Every show method
 * checks and sets a shared isShowingPopup flag, so a request made while another popup is open is
 * dropped. Each chain clears the flag in doFinally, which runs on success, error or disposal.
 * Subscriptions go into the caller's CompositeDisposable, so disposing it cancels pending popup
 * chains. Errors are only logged. Confirm and retry lead to vm.enableAutoSyncAndSync, while
 * settings-style popups open a system screen on the positive button and otherwise finish the
 * activity.
 */
package com.skt.nugumobilecall.ui.home

import android.os.Build
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.util.SettingsIntents
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilecall.StringIds
import com.skt.nugumobilecall.ui.popup.BatteryOptimizationDialog
import com.skt.nugumobilecall.util.BatteryOptimizationChecker
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

internal class CallHomePopupController(
    private val activity: CallHomeActivity,
    private val vm: HomeViewModel,
    private val batteryOptimizationChecker: BatteryOptimizationChecker,
    private val eventDisposables: CompositeDisposable
) {
    /**
     * The flag is true from the moment a show method starts a popup until that popup's chain ends.
     * Requests made in that window return at once and are not queued.
     */
    private var isShowingPopup = false

    fun showExitPopup() {
        if (isShowingPopup) return
        isShowingPopup = true

        // The exit popup finishes the activity on any button result, since the button value is
        // ignored.
        activity.showCommonPopup(StringIds.exitMessage, null)
            .doOnSuccess { activity.finish() }
            .doFinally { isShowingPopup = false }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(eventDisposables)
    }

    fun showConfirmPopup() {
        if (isShowingPopup) return
        isShowingPopup = true

        activity.showCommonPopup(
            StringIds.syncConfirmMessage,
            positiveButtonText = StringIds.syncButton,
        )
            .doOnSuccess { button ->

                if (button == InputDialog.DialogButton.POSITIVE) {
                    // Only the positive button starts the sync. Any other button just closes the
                    // popup.
                    vm.enableAutoSyncAndSync()
                }
            }
            .doFinally { isShowingPopup = false }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(eventDisposables)

    }

    fun showBatteryOptimizationPopup() {
        if (isShowingPopup) return
        isShowingPopup = true

        // The dialog runs its own battery-optimization flow. This controller only tracks its
        // lifetime through the flag.
        BatteryOptimizationDialog(activity, batteryOptimizationChecker)
            .checkBatteryOptimization()
            .doFinally { isShowingPopup = false }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(eventDisposables)
    }

    fun showRetryPopup() {
        if (isShowingPopup) return
        isShowingPopup = true

        activity.showCommonPopup(
            StringIds.syncRetryMessage,
            positiveButtonText = StringIds.syncButton,
        ).doOnSuccess { button ->
                if (button == InputDialog.DialogButton.POSITIVE) {
                    vm.enableAutoSyncAndSync()
                }
            }
            .doFinally { isShowingPopup = false }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(eventDisposables)
    }

    fun showReminderPopup() {
        if (isShowingPopup) return
        // Below Android N this returns before setting the flag, so no popup is shown and the flag
        // stays free.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return

        isShowingPopup = true

        activity.showCommonPopup(
            StringIds.backgroundDataMessage,
            positiveButtonText = StringIds.settingsButton,
        ).doOnSuccess { button ->

                if (button == InputDialog.DialogButton.POSITIVE) {
                    openAppSettings()
                } else {
                    activity.finish()
                }
            }
            .doFinally { isShowingPopup = false }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(eventDisposables)
    }

    fun showWarningPopup() {
        if (isShowingPopup) return
        isShowingPopup = true

        activity.showCommonPopup(StringIds.warningMessage, null)
            .doOnSuccess {
                // Clearing the flag before checkNoticeConditions runs means a popup requested as a
                // result of that call is not dropped by the guard.
                isShowingPopup = false
                vm.checkNoticeConditions()
            }
            .doFinally { isShowingPopup = false }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(eventDisposables)
    }

    fun showSettingsPopup() {
        if (isShowingPopup) return
        isShowingPopup = true

        // Android P and later get a different message. The button and its action are the same on
        // every version.
        val messageId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            StringIds.settingsMessageV28
        } else {
            StringIds.settingsMessage
        }

        activity.showCommonPopup(
            messageId,
            positiveButtonText = StringIds.settingsButton,
        ).doOnSuccess { button ->

                if (button == InputDialog.DialogButton.POSITIVE) {
                    activity.startActivity(SettingsIntents.wifiSettingsIntent())
                } else {
                    activity.finish()
                }
            }
            .doFinally { isShowingPopup = false }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(eventDisposables)
    }

    fun showPermissionPopup() {
        if (isShowingPopup) return
        // Below Android M this returns before the flag is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return

        isShowingPopup = true

        activity.showCommonPopup(
            StringIds.overlayPermissionMessage,
            positiveButtonText = StringIds.settingsButton,
        ).doOnSuccess { button ->

                if (button == InputDialog.DialogButton.POSITIVE) {
                    val packageName: String = activity.packageName
                    val intent = SettingsIntents.overlayPermissionIntent(packageName)
                    // startActivity throws if no activity can handle the settings intent. Catching
                    // it keeps the popup chain completing normally, with the error only logged.
                    try {
                        activity.startActivity(intent)
                    } catch (throwable: Throwable) {
                        NuguLogger.logException(throwable)
                    }
                } else {
                    activity.finish()
                }
            }
            .doFinally { isShowingPopup = false }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(eventDisposables)
    }

    /**
     * Opens the background-data settings screen for this app's package. A failure to launch is
     * logged and not rethrown.
     */
    private fun openAppSettings() {
        val packageName = activity.packageName
        val intent = SettingsIntents.ignoreBackgroundDataIntent(packageName)
        try {
            activity.startActivity(intent)
        } catch (throwable: Throwable) {
            NuguLogger.logException(throwable)
        }
    }
}
