/*
 * Lets callers register a Kotlin lambda for AppBarLayout offset changes; the lambda receives only
 * the vertical offset and not the layout.
 */
package com.skt.nugumobilebase.ui2

import com.google.android.material.appbar.AppBarLayout

fun AppBarLayout.addOnOffsetChangedListener(listener: (verticalOffset: Int) -> Unit) {
    addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
            listener.invoke(verticalOffset)
        }
    })
}
