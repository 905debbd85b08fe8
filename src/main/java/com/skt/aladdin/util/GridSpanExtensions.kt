/*
 * Edge tests for grid cells. Rows come from adapter position divided by spanCount, and columns
 * come from spanIndex.
 */
package com.skt.aladdin.util

import androidx.recyclerview.widget.GridLayoutManager

fun GridLayoutManager.LayoutParams.getRow(
    spanCount: Int
): Int {
    // This uses integer division: position 7 with spanCount 3 gives row 2.
    return this.viewAdapterPosition / spanCount
}

fun GridLayoutManager.LayoutParams.isFirstColumn() : Boolean {
    return this.spanIndex == 0
}

fun GridLayoutManager.LayoutParams.isFirstRow(spanCount: Int) : Boolean {
    return getRow(spanCount) == 0
}

fun GridLayoutManager.LayoutParams.isLastColumn(spanCount: Int) : Boolean {
    return this.spanIndex == spanCount -1
}

fun GridLayoutManager.LayoutParams.isLastRow(itemCount: Int, spanCount: Int) : Boolean {
    // The last row is the row of item itemCount-1: for example, 7 items with spanCount 3 gives row
    // 2.
    return getRow(spanCount) == ((itemCount-1) / spanCount)
}
