/*
 * Drops everything up to and including the code prefix, leaving the code and the rest, e.g.
 * "123456] ...".
 */
package com.skt.nugumobilecall.ui.verification

import io.reactivex.functions.Function

internal object SmsCodePrefixRemover :
    Function<String, String> {
    override fun apply(message: String): String {
        // SmsCodeFilter runs first, so the prefix is always found here.
        val start = message.indexOf("[NUGU] 인증 번호는 [")
        // 15 is the length of the prefix
        return message.drop(start + 15)
    }
}
