/*
 * Provides Context extensions that turn Android callbacks (content observers, broadcast receivers
 * and dialogs) into RxJava streams. On subscribe they register or show the resource, and on
 * dispose they unregister or dismiss it through setCancellable. Dialog Singles succeed with the
 * pressed button or index and deliver on the main thread. A shared error path logs the throwable,
 * parses a NetworkError, sends auth failures to the login deep link and otherwise shows a toast or
 * alert. Layout, theme and display-size helpers complete the set.
 */
package com.skt.nugumobilebase.ui2

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Point
import android.net.Uri
import android.os.Handler
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.skt.nugumobilebase.R
import com.skt.nugumobilebase.network.NetworkError
import com.skt.nugumobilebase.util.GlobalDeepLinkUtil
import com.skt.nugumobilebase.util.NetworkErrorUtil
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilebase.widget.listdialog.ListDialog
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Cancellable
import org.jetbrains.anko.dip
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.windowManager

/**
 * Each subscription registers its own observer and emits (selfChange, uri) for every change; the
 * stream never completes on its own.
 */
fun Context.registerContentObserver(
    uri: Uri,
    notifyForDescendants: Boolean
): Observable<Pair<Boolean, Uri?>> {
    // Handler() binds to the subscribing thread's Looper, so subscription must happen on a thread
    // that has one.
    return Observable.create { emitter ->
        val contentChangeObserver = ContentChangeObserver(emitter, Handler())

        contentResolver.registerContentObserver(uri, notifyForDescendants, contentChangeObserver)

        val disposable = object : Cancellable {
            override fun cancel() {
                contentResolver.unregisterContentObserver(contentChangeObserver)
            }
        }
        // Unregistering on dispose stops the resolver from holding the observer and calling an
        // emitter nobody listens to.
        emitter.setCancellable(disposable)
    }
}

/**
 * Outside touches are already disabled by the base builder, so the listener fires only on other
 * cancels, such as the back key.
 */
fun Context.createProgressDialog(onCancelListener: (() -> Unit)?): AppCompatDialog {
    return createProgressDialog().also {
        it.setOnCancelListener { onCancelListener?.invoke() }
    }
}

/**
 * Registers and unregisters on this same Context, so it must stay alive until the subscription is
 * disposed.
 */
fun Context.broadcastReceiver(intentFilter: IntentFilter): Observable<Intent> {
    return Observable.create { emitter: ObservableEmitter<Intent> ->
        val broadCastReceiver = IntentReceiver(emitter)
        registerReceiver(broadCastReceiver, intentFilter)

        val disposable = object : Cancellable {
            override fun cancel() {
                unregisterReceiver(broadCastReceiver)
            }
        }
        emitter.setCancellable(disposable)
    }
}

/**
 * Same pattern as broadcastReceiver, but it goes through LocalBroadcastManager, so only in-process
 * broadcasts arrive.
 */
fun Context.localBroadcastReceiver(intentFilter: IntentFilter): Observable<Intent> {
    return Observable.create { emitter: ObservableEmitter<Intent> ->
        val broadCastReceiver = LocalIntentReceiver(emitter)
        LocalBroadcastManager.getInstance(this).registerReceiver(broadCastReceiver, intentFilter)

        val disposable = object : Cancellable {
            override fun cancel() {
                LocalBroadcastManager.getInstance(this@localBroadcastReceiver).unregisterReceiver(broadCastReceiver)
            }
        }
        emitter.setCancellable(disposable)
    }
}

/**
 * Detaches firstLayout first, because a view can have only one parent and addView would throw
 * otherwise.
 */
fun Context.addScrollViewForMultiScreen(rootView: ViewGroup, firstLayout: ViewGroup): ScrollView {
    (firstLayout.parent as? ViewGroup)?.run {
        this.removeView(firstLayout)
    }

    return ScrollView(this).also {
        it.addView(firstLayout) //things you want to scroll through
        rootView.addView(it)
        it.id = R.id.scroll_view
        it.isFillViewport = true // stretch the content to fill the viewport
        // The params exist only after rootView.addView has assigned them, which is why this step
        // follows it.
        it.layoutParams?.run {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        it.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }
}

/**
 * Returns (processed, message). Auth failure opens login whatever showToast is. Otherwise a toast
 * or alert appears only when showToast is true. For example, a non-auth error with showToast false
 * yields (false, message), which leaves the reporting to the caller.
 */
fun Context.processCommonError(
    throwable: Throwable,
    showToast: Boolean
): Pair<Boolean, String>
{
    NuguLogger.logException(throwable)

    val error: NetworkError? = NetworkErrorUtil.parseError(throwable)

    val errorMessage = NetworkErrorUtil.getErrorMessage(throwable, error)

    var processed = false
    if (NetworkErrorUtil.isAuthFailure(throwable, error)) {
        startLoginActivity()

        processed = true
    } else if (showToast) {
        if (NetworkErrorUtil.isAlert(error)) {
            // InputDialog must be built and shown on the UI thread.
            runOnUiThread {
                val dialog = InputDialog(this)
                dialog.message = errorMessage
                dialog.positiveText = getString(R.string.common_confirm)

                dialog.show()
            }
        } else {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
        }

        processed = true
    }

    return Pair(processed, errorMessage)
}

/**
 * Same as processCommonError except that it never shows the alert dialog, and it also returns the
 * parsed NetworkError (null if parsing failed).
 */
fun Context.processCommonErrorWithNetworkError(
    throwable: Throwable,
    showToast: Boolean
): Triple<Boolean, String, NetworkError?> {
    NuguLogger.logException(throwable)

    val error: NetworkError? = NetworkErrorUtil.parseError(throwable)

    val errorMessage = NetworkErrorUtil.getErrorMessage(throwable, error)

    var processed = false
    if (NetworkErrorUtil.isAuthFailure(throwable, error)) {
        startLoginActivity()

        processed = true
    } else if (showToast) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()

        processed = true
    }

    return Triple(processed, errorMessage, error)
}

/**
 * Logs the throwable and always shows the same generic message, whatever kind of error it is.
 */
fun Context.processTemporaryServiceError(
    throwable: Throwable
) {
    NuguLogger.logException(throwable)

    Toast.makeText(this, getString(R.string.common_temporary_service_error), Toast.LENGTH_SHORT).show()
}

/**
 * Always shows UI for non-auth errors and discards the (processed, message) result.
 */
fun Context.processCommonError(
    throwable: Throwable
) {
    processCommonError(throwable, true)
}

/**
 * Outside touches cannot cancel the dialog; back-key cancellation stays enabled.
 */
fun Context.createProgressDialog(): AppCompatDialog {
    return AppCompatDialog(this,
        R.style.AppCompatProgressDialogStyleNormal
    ).also {
        it.setContentView(R.layout.dialog_progress)
        it.setCanceledOnTouchOutside(false)
    }
}

/**
 * A null negativeResId becomes a null negativeText; the other ids are resolved to strings and the
 * call is forwarded.
 */
fun Context.showCommonPopup(
    content: Int,
    negativeResId: Int? = R.string.dialog_cancel,
    positiveButtonText: Int = R.string.common_confirm,
    infos: List<InputDialog.EditInfo>? = null,
    checkBoxInfo: InputDialog.CheckBoxInfo? = null
): Single<InputDialog.DialogButton> {
    return showCommonPopup(
        getString(content),
        negativeResId?.let { getString(negativeResId) },
        getString(positiveButtonText),
        infos,
        checkBoxInfo
    )
}

/**
 * The dialog is built and shown on the subscribing thread, because observeOn moves only the
 * downstream delivery; subscribe from the main thread. A null cancelable leaves InputDialog's own
 * default in place.
 */
fun Context.showCommonPopup(
    content: CharSequence,
    negativeText: String? = getString(R.string.dialog_cancel),
    positiveButtonText: String = getString(R.string.common_confirm),
    infos: List<InputDialog.EditInfo>? = null,
    checkBoxInfo: InputDialog.CheckBoxInfo? = null,
    cancelable: Boolean? = null
): Single<InputDialog.DialogButton> {
    return Single.create(object : SingleOnSubscribe<InputDialog.DialogButton> {
        override fun subscribe(subscriber: SingleEmitter<InputDialog.DialogButton>) {
            val dialog = InputDialog(this@showCommonPopup)
            dialog.infos = infos
            dialog.checkBoxInfo = checkBoxInfo
            dialog.message = content
            dialog.negativeText = negativeText
            dialog.positiveText = positiveButtonText

            cancelable?.let {
                dialog.setCancelable(it)
            }

            // The isDisposed check keeps a late button press from signalling a subscriber that has
            // already gone.
            dialog.callback = { button ->
                if (subscriber.isDisposed != true) {
                    subscriber.onSuccess(button)
                }
            }

            dialog.show()

            // Disposing the Single dismisses the dialog if it is still showing.
            subscriber.setCancellable(PopupDismissDisposable(dialog))
        }
    }).observeOn(AndroidSchedulers.mainThread())
}

/**
 * A null position is ignored, so the Single stays pending until a real index arrives or it is
 * disposed.
 */
fun Context.showCustomListDialog(title: String?, list: List<String>):
        Single<Int> {
    return Single.create(object : SingleOnSubscribe<Int> {
        override fun subscribe(subscriber: SingleEmitter<Int>) {
            val dialog = ListDialog(this@showCustomListDialog, title, list)

            dialog.itemClickListener = (object : (Int?) -> Unit {
                override fun invoke(position: Int?) {
                    if (subscriber.isDisposed != true) {
                        position?.let {
                            subscriber.onSuccess(position)
                        }
                    }
                }
            })

            dialog.show()

            subscriber.setCancellable(ListDialogDisposable(dialog))
        }
    }).observeOn(AndroidSchedulers.mainThread())
}

/**
 * Succeeds with the tapped index. With canDismiss false the explicit dismiss is skipped, and the
 * isDisposed check stops later taps from being emitted.
 */
fun Context.showListDialog(list: List<String>, canDismiss: Boolean = true): Single<Int> {
    return Single.create(object : SingleOnSubscribe<Int> {
        override fun subscribe(subscriber: SingleEmitter<Int>) {
            val dialog = AlertDialog.Builder(this@showListDialog).setItems(
                list.toTypedArray(),
                { dialog, which ->
                    if (subscriber.isDisposed != true) {
                        subscriber.onSuccess(which)
                    }

                    if (canDismiss) {
                        dialog.dismiss()
                    }
                }).create()

            dialog.show()

            subscriber.setCancellable(AlertDialogDisposable(dialog))
        }
    }).observeOn(AndroidSchedulers.mainThread())
}

/**
 * Only UI_MODE_NIGHT_YES counts as dark; NO, UNDEFINED and any other masked value all give false.
 */
fun Context.isDarkMode(): Boolean {
    return when(resources.configuration.uiMode and
        Configuration.UI_MODE_NIGHT_MASK) {
        Configuration.UI_MODE_NIGHT_YES -> true
        Configuration.UI_MODE_NIGHT_NO -> false
        Configuration.UI_MODE_NIGHT_UNDEFINED -> false
        else -> false
    }
}

/**
 * Looks up the platform dimen by name; an identifier of 0 means it was not found.
 */
fun Context.getStatusBarHeight(): Int {
    var result = 0
    val resourceId = resources.getIdentifier("status_bar_height","dimen","android")
    if (resourceId > 0) {
        result = resources.getDimensionPixelSize(resourceId)
    } else {
        // The fallback of 24dp is converted to pixels, for example 72px at density 3.0.
        result = dip(24)
    }
    return result
}

/**
 * getRealSize reports the full display, without subtracting system bars.
 */
fun Context.getRealDisplaySize(): Point {
    val point = Point()
    val display = windowManager.defaultDisplay
    display.getRealSize(point)
    return point
}

fun Context.showLocationConfirmCommonPopup(): Single<InputDialog.DialogButton> {
    return showCommonPopup(R.string.popup_apply_location,
        R.string.dialog_cancel,
        R.string.dialog_apply)
}

fun Context.startLoginActivity() {
    // Resets the deep-link launching check before firing the login deep link.
    GlobalDeepLinkUtil.resetLaunchingCheck()
    startActivity(Intent(Intent.ACTION_VIEW,
        Uri.parse("nugu://open_page")))
}

/**
 * Emits a non-negative index for each item tap. The preselected item 0 emits nothing until tapped.
 * The positive button emits BUTTON_POSITIVE (-1), so subscribers can tell it apart from item
 * indices. The stream never completes, and disposing it dismisses the dialog.
 */
fun Context.showSingleChoiceListDialog(list: List<String>, title: String, positiveButtonText: String) : Observable<Int> {
    return Observable.create<Int> { subscriber: ObservableEmitter<Int> ->
        val dialog =
            android.app.AlertDialog.Builder(ContextThemeWrapper(this, R.style.DarkAlertDialogTheme))
                .setTitle(title)
                .setSingleChoiceItems(list.toTypedArray(), 0, ChoiceClickListener(subscriber))
                .setPositiveButton(positiveButtonText, PositiveClickListener(subscriber)).create()

        dialog.show()

        subscriber.setCancellable(ChoiceDialogDisposable(dialog))

    }.observeOn(AndroidSchedulers.mainThread())
}
