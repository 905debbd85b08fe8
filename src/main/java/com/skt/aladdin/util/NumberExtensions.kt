/*
 * Formats a number with default-locale grouping and appends 원 when hasWon is true.
 */
package com.skt.aladdin.util

import com.skt.nugumobilebase.ui2.pick
import java.text.NumberFormat

fun Number.addComma(hasWon: Boolean): String {
    return NumberFormat.getNumberInstance().format(this).plus(hasWon.pick("원", ""))
}
