/*
 * Packs the BitSet into a Long, with bit i adding 2^i.
 */
package com.skt.aladdin.util

import java.util.BitSet

fun BitSet.toLong(): Long {
    var value = 0L
    for (i in 0 until this.length()) {
        value += if (this[i]) (1L shl i) else 0L
    }
    return value
}
