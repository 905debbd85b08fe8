/*
 * Dismisses a still-showing ListDialog on cancel, tying the dialog's lifetime to its Single's
 * subscription.
 */
package com.skt.nugumobilebase.ui2

import com.skt.nugumobilebase.widget.listdialog.ListDialog
import io.reactivex.functions.Cancellable

internal class ListDialogDisposable
    (private val dialog: ListDialog) :
    Cancellable {

    override fun cancel() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
