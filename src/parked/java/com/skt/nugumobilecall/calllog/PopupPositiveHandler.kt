package com.skt.nugumobilecall.calllog

import com.skt.nugumobilebase.preference.NuguPreferences
import com.skt.nugumobilebase.widget.DialogButton
import io.reactivex.functions.Consumer

object PopupPositiveHandler : Consumer<DialogButton> {
    override fun accept(t: DialogButton) {
        // Other buttons leave isFirstRun unchanged; positive stores the checkbox state.
        if (DialogButton.POSITIVE == t) {
            NuguPreferences.isFirstRun = t.isChecked
        }
    }
}
