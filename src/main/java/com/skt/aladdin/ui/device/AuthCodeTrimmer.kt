/*
 * Keeps the text before the first ']', so "4821] rest" yields "4821".
 */
package com.skt.aladdin.ui.device

import io.reactivex.functions.Function

object AuthCodeTrimmer: Function<String, String> {
    override fun apply(it: String): String {
        return it.take(it.indexOf("]"))
    }
}
