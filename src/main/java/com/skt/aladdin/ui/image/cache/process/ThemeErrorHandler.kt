/*
 * Context extensions that turn a device lookup and image-processing failures into popups shown to
 * the user. Every subscription they start is added to the caller's CompositeDisposable, so
 * disposing it cancels both the lookup and any pending popup result.
 */
package com.skt.aladdin.ui.image.cache.process

import android.content.Context
import com.skt.aladdin.R
import com.skt.aladdin.ui.device.DeviceRepository
import com.skt.nugumobilebase.common.ImageFileIOError
import com.skt.nugumobilebase.common.ImageProcessError
import com.skt.nugumobilebase.ui2.processCommonError
import com.skt.nugumobilebase.ui2.showCommonPopup
import com.skt.nugumobilebase.widget.InputDialog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

fun Context.processThemeAndCheckDevice(deviceId: String, onDeviceFound: (() -> Unit)?, onDialogClosed: (() -> Unit)?, disposable: CompositeDisposable) {
    // take(1) means only the first emission for the device is used, so later repository updates do
    // not run the callbacks again.
    DeviceRepository()
        .observeDeviceById(deviceId)
        .take(1)
        .subscribe(
            {
                // The popup branch is also taken when the device exists but onDeviceFound is null.
                // onDialogClosed runs once that popup completes successfully.
                if (it.value != null && null != onDeviceFound) {
                    onDeviceFound()
                } else {
                    showCommonPopup(
                        getString(R.string.setting_device_info_not_found_device),
                        null
                    )
                        .subscribeBy(
                            onSuccess = {
                                onDialogClosed?.invoke()
                            }
                        )
                        .addTo(disposable)
                }
            },
            this::processCommonError
        )
        .addTo(disposable)
}

fun Context.processThemeError(e: Throwable, onPositive: (() -> Unit)? = null, disposable: CompositeDisposable) {
    val isOutOfMemory = e is OutOfMemoryError

    // Only these three error kinds get the theme popup; every other error goes to
    // processCommonError.
    if (isOutOfMemory || e is ImageProcessError || e is ImageFileIOError) {
        if (isOutOfMemory) {
            // Requests a garbage collection before the dialog is built, after an OutOfMemoryError.
            System.gc()
        }

        // File I/O errors get their own message; the other two kinds share the generic
        // image-process message.
        val messageId: Int? = if (e is ImageFileIOError) R.string.theme_error_image_file_io else null

        this.also {
            it.showCommonPopup(
                messageId ?: R.string.theme_error_image_process,
                null,
                positiveButtonText = R.string.common_confirm,
            ).subscribeBy(onSuccess = { btn ->
                if (btn == InputDialog.DialogButton.POSITIVE) {
                    // Runs only when the positive button was chosen.
                    onPositive?.invoke()
                }
            })
            .addTo(disposable)
        }
    } else {
        processCommonError(e)
    }
}
