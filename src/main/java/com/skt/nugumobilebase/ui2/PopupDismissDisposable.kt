/*
 * Dismisses a still-showing InputDialog on cancel, so disposing a popup's Single also closes the
 * popup.
 */
package com.skt.nugumobilebase.ui2

import com.skt.nugumobilebase.widget.InputDialog
import io.reactivex.functions.Cancellable

internal class PopupDismissDisposable
    (private val dialog: InputDialog) : Cancellable {

    override fun cancel() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
