/*
 * An image view that, when disabled, calls deviceStateListener on touch down and in every case
 * passes the event on to the base class.
 */
package com.skt.aladdin.ui.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.skt.aladdin.ui.devicecontroller.presentation.ActionCallback

class StateCheckImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatImageView(context, attrs, defStyleAttr) {
    var deviceStateListener: ActionCallback? = null

    @SuppressLint(
        "ClickableViewAccessibility"
    )
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN ->
                if (!isEnabled) deviceStateListener?.execute()
        }

        // The base result is returned unchanged, so touch handling stays as the image view defines
        // it.
        return super.onTouchEvent(event)
    }

}
