package com.skt.nugumobilebase.widget.smsauth

internal object ViewDisposablesFactory : () -> i.a.y.a {
    override fun invoke() = i.a.y.a()
}
