/*
 * Runs an optional callback on click; with null, clicks do nothing.
 */
package com.skt.nugumobilebase.widget

import android.view.View

internal class NavigationClickListener(private val listener: (() -> Unit)?) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener?.invoke()
    }
}
