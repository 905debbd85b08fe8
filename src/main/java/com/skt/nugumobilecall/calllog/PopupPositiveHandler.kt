/*
 * On a positive press, saves the dialog's checkbox state through DeviceInfo2.setFirstRun; any
 * other button leaves the setting untouched.
 */
package com.skt.nugumobilecall.calllog

import com.skt.nugumobilebase.helper.DeviceInfo2
import com.skt.nugumobilebase.widget.InputDialog.DialogButton
import io.reactivex.functions.Consumer

object PopupPositiveHandler : Consumer<DialogButton> {
    override fun accept(t: DialogButton) {
        if (DialogButton.POSITIVE == t) {
            DeviceInfo2.setFirstRun(t.checked)
        }
    }
}
