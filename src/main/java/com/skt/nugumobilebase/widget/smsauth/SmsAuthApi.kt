/*
 * Declares RxJava calls to request an authentication for a phone number, confirm it with a code,
 * and observe its result.
 */
package com.skt.nugumobilebase.widget.smsauth

interface SmsAuthApi {

    fun requestAuth(isFinBankApi: Boolean, phone: String, birth: String): io.reactivex.Completable

    fun confirmAuth(isFinBankApi: Boolean, phone: String, auth: String): io.reactivex.Completable

    fun observeAuthResult(onCleared: (() -> Unit)?): io.reactivex.Maybe<String>
}
