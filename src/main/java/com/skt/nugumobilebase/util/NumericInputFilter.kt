/*
 * An InputFilter that keeps a typed chunk only if it is made up entirely of ASCII digits, and
 * otherwise drops the whole chunk.
 */
package com.skt.nugumobilebase.util

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

/**
 * Input text filter for numeric input.
 */
class NumericInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        val pattern = Pattern.compile("^[0-9]+$")
        // The whole source must match, so a pasted 12a is dropped entirely; null keeps the input,
        // while empty text discards it.
        return if (pattern.matcher(source).matches()) {
            null
        } else {
            ""
        }
    }
}
