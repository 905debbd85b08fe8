package com.skt.aladdin.util

import androidx.recyclerview.widget.GridLayoutManager

fun GridLayoutManager.b.getRow(
    spanCount: Int
): Int {
    // This uses integer division: a() of 7 with spanCount 3 gives row 2.
    return this.a() / spanCount
}

fun GridLayoutManager.b.isFirstColumn() : Boolean {
    return this.f() == 0
}

fun GridLayoutManager.b.isFirstRow(spanCount: Int) : Boolean {
    return getRow(spanCount) == 0
}

fun GridLayoutManager.b.isLastColumn(spanCount: Int) : Boolean {
    return this.f() == spanCount -1
}

fun GridLayoutManager.b.isLastRow(itemCount: Int, spanCount: Int) : Boolean {
    // For 10 items and 3 spans, the last row is 9 / 3 = 3. With 0 items the result is 0.
    return getRow(spanCount) == ((itemCount-1) / spanCount)
}
