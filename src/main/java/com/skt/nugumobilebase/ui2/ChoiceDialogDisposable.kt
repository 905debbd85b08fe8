/*
 * Dismisses a still-showing single-choice AlertDialog when its Observable is disposed, so the
 * dialog does not outlive the subscription.
 */
package com.skt.nugumobilebase.ui2

import android.app.AlertDialog
import io.reactivex.functions.Cancellable

internal class ChoiceDialogDisposable
    (private val dialog: AlertDialog) :
    Cancellable {

    override fun cancel() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
