/*
 * Registers a Disposable with a CompositeDisposable and returns it for chaining.
 */
@file:JvmName("a")

package i.a.f0

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable {
    compositeDisposable.add(this)
    return this
}
