/*
 * When the back key is released while this edit text has focus, it calls the optional callback
 * first, then drops focus, and still passes the key on to the default pre-IME handling.
 */
package com.skt.aladdin.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class CustomEditText : AppCompatEditText {

    constructor(context: Context, attr: AttributeSet?) : super(context, attr)

    var onBackPressedOnImeListener: (() -> Unit)? = null

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK &&
            event.action == KeyEvent.ACTION_UP
        ) {

            onBackPressedOnImeListener?.invoke()
            clearFocus()
        }

        return super.onKeyPreIme(keyCode, event)
    }


}
