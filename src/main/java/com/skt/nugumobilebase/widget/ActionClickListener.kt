/*
 * Wraps an optional callback as a click listener; a null callback ignores clicks.
 */
package com.skt.nugumobilebase.widget

import android.view.View

internal class ActionClickListener(private val listener: (() -> Unit)?) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener?.invoke()
    }
}
