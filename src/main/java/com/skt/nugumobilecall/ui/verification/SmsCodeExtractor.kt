/*
 * Keeps the text before the first closing bracket, so "123456] ..." becomes "123456".
 */
package com.skt.nugumobilecall.ui.verification

import io.reactivex.functions.Function

internal object SmsCodeExtractor :
    Function<String, String> {
    override fun apply(message: String): String {
        return message.take(message.indexOf("]"))
    }
}
