/*
 * Removes the text up to and including the auth-code marker, leaving the code and what follows it.
 */
package com.skt.aladdin.ui.device

import io.reactivex.functions.Function

object AuthCodeDropPrefix: Function<String, String> {
    override fun apply(it: String): String {
        val keyword = "[NUGU] 인증 번호는 ["
        return it.drop(it.indexOf(keyword) + keyword.length)
    }
}
