/*
 * Shows a confirm dialog while the phone-finding service runs and closes the task once the user
 * answers. onCreate starts the service and shows a start dialog; an observer on
 * FindDeviceStateHolder replaces it with a finish dialog whenever the state turns inactive. Each
 * dialog is wrapped in a Single that emits the pressed button, and only the latest dialog is kept
 * in the dialog field. onDestroy stops the service and disposes every dialog subscription.
 */
package com.skt.aladdin.ui.finddevice

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.skt.aladdin.R
import com.skt.aladdin.finddevice.FindDeviceStateHolder
import com.skt.aladdin.finddevice.findDeviceServiceFinishIntent
import com.skt.aladdin.finddevice.findDeviceServiceStartIntent
import com.skt.nugumobilebase.tracking.AnalyticsTracker
import com.skt.nugumobilebase.tracking.ClickEventLabels
import com.skt.nugumobilebase.ui2.finishAndRemoveTaskForCompat
import com.skt.nugumobilebase.ui2.showWhenLocked
import com.skt.nugumobilebase.ui2.observe
import com.skt.nugumobilebase.util.NuguLogger
import com.skt.nugumobilebase.widget.InputDialog
import com.skt.nugumobilebase.widget.InputDialog.DialogButton
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class FindDeviceDialogActivity : AppCompatActivity() {
    /**
     * Holds every dialog subscription; disposing them runs each emitter's cancellable, dismissing
     * a dialog still on screen.
     */
    private val disposables = CompositeDisposable()
    /**
     * Latest dialog shown; a new one dismisses this before taking its place.
     */
    private var dialog: InputDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showWhenLocked()
        startService(findDeviceServiceStartIntent())
        // doOnSuccess fires for any button, including CANCEL from the volume keys, so every answer
        // ends the task.
        createFindDeviceDialogSingle(R.string.find_device_start)
            .doOnSuccess { finishAndRemoveTaskForCompat() ; AnalyticsTracker.logEvent("popup", ClickEventLabels.REF_TAG073.trackerName(), arrayOf("폰찾기")) }
            .subscribeBy(onError = NuguLogger::logException)
            .addTo(disposables)

        checkPermissionAndShowFinish()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopService(findDeviceServiceFinishIntent())
        disposables.dispose()
    }

    private fun checkPermissionAndShowFinish() {
        // Each false emission builds a new finish dialog; the start dialog is dismissed, but its
        // Single stays pending until onDestroy disposes it.
        observe(FindDeviceStateHolder.stateObservable) { isActive ->
            if (!isActive) {
                createFindDeviceDialogSingle(R.string.find_device_finish)
                    .doOnSuccess { finishAndRemoveTaskForCompat() }
                    .subscribeBy(onError = NuguLogger::logException)
                    .addTo(disposables)
            }
        }
    }

    /**
     * subscribeOn(mainThread) makes the subscribe-time code, which builds and shows the dialog,
     * run on the UI thread.
     */
    private fun createFindDeviceDialogSingle(@StringRes message: Int) :Single<DialogButton> {
        return Single.create<DialogButton> {
            val emitter = it
            FindDeviceDialog(this, message).apply {
                dialog?.dismiss()
                dialog = this
                callback = { button: DialogButton ->
                    if (!emitter.isDisposed) {
                        emitter.onSuccess(button)
                    }
                }
                show()

                // Runs on disposal, which RxJava also performs right after onSuccess, so a dialog
                // still showing after a click is dismissed there.
                emitter.setCancellable {
                    // dialog is cleared only when this dialog is still showing; one already
                    // dismissed by a replacement leaves the field untouched.
                    if (isShowing) {
                        dismiss()
                        dialog = null
                    }
                }
            }
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Message-only dialog with a single confirm button: no info list, checkbox or negative button.
     */
    class FindDeviceDialog(context: Context, @StringRes message: Int) : InputDialog(context) {

        init {
            infos = null
            checkBoxInfo = null

            this.message = context.getString(message)
            negativeText = null
            positiveText = context.getString(R.string.common_confirm)
        }

        override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
            return when (keyCode) {
                // Volume keys answer the dialog as CANCEL and are consumed, so they do not change
                // the volume.
                KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN -> { (callback)?.invoke(DialogButton.CANCEL); true }
                else -> super.onKeyDown(keyCode, event)
            }
        }
    }
}
