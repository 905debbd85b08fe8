/*
 * Turns any Iterable into an Observable that emits its elements in iteration order.
 */
@file:JvmName("b")

package i.a.f0

import io.reactivex.Observable

fun <T> Iterable<T>.toObservable(): Observable<T> {
    return Observable.fromIterable(this)
}
