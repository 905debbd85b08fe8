/*
 * Runs a callback when the soft keyboard's Done action fires on a TextView.
 */
package com.skt.aladdin.ui.devicecontroller.presentation

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

private class ImeDoneListener(private val onDone: () -> Unit) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returns false on every path, so the action is never marked as consumed and default
        // handling still runs.
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            onDone()
            false
        } else false
    }
}
