/*
 * Creates a PopupWindow around a given view, with touch, outside-touch and focus switched on by
 * default.
 */
package com.skt.aladdin.applink

import android.view.View
import android.widget.PopupWindow

class PopupWindowFactory {

    companion object {
        fun createPopupWindow(
            view: View,
            width: Int,
            height: Int,
            touchable: Boolean = true,
            outsideTouchable: Boolean = true,
            focusable: Boolean = true
        ): PopupWindow {
            // The three flags are applied after construction, so the window is created first and
            // then configured in a single apply block.
            return PopupWindow(
                view,
                width,
                height
            ).apply {
                isTouchable = touchable
                isOutsideTouchable = outsideTouchable
                isFocusable = focusable
                animationStyle = -1
            }
        }
    }
}
