package com.skt.aladdin.util

/** Colour helpers of the mood light screens. */
object ColorUtils {

    /** The colour's RGB as "#RRGGBB" (alpha dropped), the form Color.parseColor reads back. */
    fun toHexString(color: Int): String = String.format("#%06X", 0xFFFFFF and color)
}
