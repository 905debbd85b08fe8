/*
 * Turns a dialog result into true for the positive button only, and false for any other.
 */
package com.skt.nugumobilecall.calllog

import com.skt.nugumobilebase.widget.InputDialog.DialogButton
import io.reactivex.functions.Function

object PositiveResultMapper : Function<DialogButton, Boolean> {
    override fun apply(t: DialogButton): Boolean = (DialogButton.POSITIVE == t)
}
