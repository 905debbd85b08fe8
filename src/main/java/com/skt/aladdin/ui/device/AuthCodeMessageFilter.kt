/*
 * Passes only message bodies containing the auth-code marker that AuthCodeDropPrefix strips.
 */
package com.skt.aladdin.ui.device

import io.reactivex.functions.Predicate

object AuthCodeMessageFilter: Predicate<String> {
    override fun test(it: String): Boolean {
        return it.contains("[NUGU] 인증 번호는 [")
    }
}
