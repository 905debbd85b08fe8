/*
 * Extensions that let an EditText scroll inside a scrolling parent, add a maximum-length filter,
 * and switch password masking without moving the cursor.
 */
package com.skt.nugumobilebase.ui2

import android.annotation.SuppressLint
import android.text.InputFilter
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.widget.EditText

// ScrollView 안에서 EditText 스크롤을 가능하도록 함
@SuppressLint("ClickableViewAccessibility")
fun EditText.enableScrollInScrollView() {
    setOnTouchListener { v, event ->
        if (v == this) {
            // With blank text the parent keeps intercepting. Otherwise it is told not to intercept
            // until the finger lifts.
            if (!text.isNullOrBlank()) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        // touch event 는 소비하지 않는다
        return@setOnTouchListener false
    }
}

fun EditText.setMaxLength(length: Int) {
    val prevFilters = this.filters
    // The filter is appended rather than replacing existing ones. Calling this twice leaves two
    // LengthFilters, and the smaller limit wins.
    this.filters = if (prevFilters != null) prevFilters + InputFilter.LengthFilter(length)
    else arrayOf(InputFilter.LengthFilter(length))
}

fun EditText.setPasswordVisibility(visible: Boolean) {
    // The selection end is saved because changing transformationMethod can move the cursor, and it
    // is restored afterwards.
    val selectionEnd = this.selectionEnd
    transformationMethod = if (!visible) {
        PasswordTransformationMethod.getInstance()
    } else {
        null
    }
    setSelection(selectionEnd)
}
