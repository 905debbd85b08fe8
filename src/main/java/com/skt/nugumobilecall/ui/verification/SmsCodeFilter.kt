/*
 * Passes only messages containing the code prefix; others end the stream empty.
 */
package com.skt.nugumobilecall.ui.verification

import io.reactivex.functions.Predicate

internal object SmsCodeFilter :
    Predicate<String> {
    override fun test(message: String): Boolean {
        return message.contains("[NUGU] 인증 번호는 [")
    }
}
