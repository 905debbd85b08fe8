package com.skt.aladdin.util

import android.graphics.Rect

/**
 * 주어진 rect의 중심이 이 Rect의 중심과 같도록 rect를 이동한다.
 * rect의 크기는 변경하지 않는다.
 *
 * @param rect 이동할 Rect
 */
fun Rect.fitCenter(rect: Rect) {
    // centerX() and centerY() use integer division, so odd sizes can be off by one pixel. For
    // example, this 0..10 and rect 0..4 give an offset of 3, moving rect to 3..7.
    rect.offset(
        centerX() - rect.centerX(),
        centerY() - rect.centerY()
    )
}
