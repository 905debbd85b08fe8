/*
 * Declares the asynchronous steps of email auth: requesting a code for an address and confirming a
 * code.
 */
package com.skt.nugumobilebase.widget.emailauth

interface EmailAuthService {
    fun requestAuthCode(email: String): io.reactivex.Completable

    fun confirmAuthCode(authCode: String): io.reactivex.Completable
}
