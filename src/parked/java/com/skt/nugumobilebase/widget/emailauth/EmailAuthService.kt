package com.skt.nugumobilebase.widget.emailauth

interface EmailAuthService {
    fun requestAuthCode(email: String): i.a.b

    /**
     * Takes only the code; the email is not passed again.
     */
    fun confirmAuthCode(authCode: String): i.a.b
}
