/*
 * Returns a new, empty CompositeDisposable each time it is invoked.
 */
package com.skt.nugumobilebase.widget.smsauth

internal object ViewDisposablesFactory : () -> io.reactivex.disposables.CompositeDisposable {
    override fun invoke() = io.reactivex.disposables.CompositeDisposable()
}
