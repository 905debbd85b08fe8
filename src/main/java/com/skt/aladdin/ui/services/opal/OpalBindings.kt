/*
 * Two extension functions turn a Boolean into view state: one opens or closes a SwipeRevealLayout,
 * passing true to open/close, and the other sets a TextView's typeface to a medium or regular Noto
 * font.
 */
package com.skt.aladdin.ui.services.opal

import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.skt.aladdin.R

fun SwipeRevealLayout.bindOpen(isOpen: Boolean) {
    if (isOpen) {
        open(true)
    } else {
        close(true)
    }
}

fun TextView.mediumFont(isMedium: Boolean) {
    val font = if (isMedium) {
        ResourcesCompat.getFont(this.context, R.font.noto_sans_kr_medium_hestia)
    } else {
        ResourcesCompat.getFont(this.context, R.font.font_noto)
    }
    typeface = font
}
