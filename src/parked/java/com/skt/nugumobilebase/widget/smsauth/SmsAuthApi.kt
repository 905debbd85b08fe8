package com.skt.nugumobilebase.widget.smsauth

interface SmsAuthApi {

    fun requestAuth(isFinBankApi: Boolean, phone: String, birth: String): i.a.b

    fun confirmAuth(isFinBankApi: Boolean, phone: String, auth: String): i.a.b

    fun observeAuthResult(onCleared: () -> Unit): i.a.j_2<String>
}
