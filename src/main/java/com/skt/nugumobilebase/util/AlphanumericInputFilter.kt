/*
 * An InputFilter that keeps a typed chunk only if it is made up entirely of ASCII letters and
 * digits, and otherwise drops the whole chunk.
 */
package com.skt.nugumobilebase.util

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

/**
 * Input text filter for alphanumeric input.
 */
class AlphanumericInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int,
    ): CharSequence? {
        val pattern = Pattern.compile("^[a-zA-Z0-9]+$")
        // The whole source must match, so a pasted ab-1 is dropped entirely; null keeps the input,
        // while empty text discards it.
        return if (pattern.matcher(source).matches()) {
            null
        } else {
            ""
        }
    }
}
