/*
 * RxJava operators shared by screens. Some tie a stream's lifetime to UI: a load-failure or
 * load-more list decorator, or a progress dialog whose cancel disposes the stream. Others set
 * threads, where networkScheduler subscribes on io and uiScheduler on the main thread, and both
 * deliver on the main thread. The rest gate values on a visibility stream, or filter and map in
 * one step. The dialog binders share showDialogOnCancel, called from doOnSubscribe because only
 * there is the subscription's Disposable available to cancel.
 */
package com.skt.nugumobilebase.ui2

import android.app.Dialog
import com.skt.nugumobilebase.widget.recyclerview.adapter.decorator.Decorator
import com.skt.nugumobilebase.widget.recyclerview.adapter.decorator.DecoratorWrapper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers

/**
 * Runs on every subscribe, so a retry clears the previous failure item before the new load starts.
 */
fun <T> Single<T>.bindLoadFailed(loadFailedBehavior: Decorator, retryAction: () -> Unit): Single<T> =
    doOnSubscribe { loadFailedBehavior.removeItem() }
        .doOnError { loadFailedBehavior.show(retryAction) }

/**
 * doFinally runs on success, error and dispose, so the load-more indicator is removed on every
 * exit path.
 */
fun <T> Single<T>.bindLoadMore(loadMoreBehavior: DecoratorWrapper): Single<T> =
    doOnSubscribe { loadMoreBehavior.show() }
        .doFinally { loadMoreBehavior.removeItem() }

/**
 * setOnCancelListener replaces any cancel listener already on the dialog. Cancelling disposes the
 * subscription and then runs func, but only if the stream has not already ended or been disposed.
 */
private fun showDialogOnCancel(dialog: Dialog, func: (() -> Unit)?, disposable: Disposable) {
    dialog.show()
    dialog.setOnCancelListener {
        if (!disposable.isDisposed) {
            disposable.dispose()

            // func runs after dispose, so the stream delivers nothing more once the user has
            // cancelled.
            func?.invoke()
        }
    }
}

/**
 * 저장소: 네트워크, Dispatcher: ui로 지정한다.
 */
fun <T> Single<T>.networkScheduler(): Single<T> =
        subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

/**
 * 저장소: 네트워크, Dispatcher: ui로 지정한다.
 */
fun <T> Observable<T>.networkScheduler(): Observable<T> =
        subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

/**
 * 저장소: 네트워크 Dispatcher: ui로 지정한다.
 */
fun Completable.networkScheduler(): Completable =
        subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

/**
 * 저장소: 로컬, Dispatcher: ui로 지정한다.
 *
 * @sa networkScheduler
 */
fun <T> Single<T>.uiScheduler(): Single<T> =
        subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())

/**
 * 저장소: 로컬, Dispatcher: ui로 지정한다.
 *
 * @sa networkScheduler
 */
fun <T> Observable<T>.uiScheduler(): Observable<T> =
        subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())

/**
 * 저장소: 로컬 Dispatcher: ui로 지정한다.
 *
 * @sa networkScheduler
 */
fun Completable.uiScheduler(): Completable =
        subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())

/**
 * combineLatest emits nothing until both sources have emitted once. Values that arrive while
 * hidden are not dropped: the latest one is delivered when visibility turns true, unless it equals
 * the last value sent.
 */
fun <T : Any> Observable<T>.observeWhenVisible(visibleObserver: Observable<Boolean>): Observable<T> {
    // Trace: value 1 with visibility true gives 1; visibility false then true again gives nothing,
    // since 1 equals the last value sent; a 2 arriving while hidden comes out on the next true.
    return Observables.combineLatest(this, visibleObserver)
            .filter { it.second }
            .map { it.first }
            .distinctUntilChanged()
}

/**
 * Unlike observeWhenVisible, every visible emission passes, so turning visible again re-sends the
 * latest value even if it is unchanged.
 */
fun <T : Any> Observable<T>.observeWhenVisibleAlwaysEmit(visibleObserver: Observable<Boolean>): Observable<T> {
    // With value 1 and visibility true, false, true, this emits 1 twice; a new value arriving
    // while visible goes out at once.
    return Observables.combineLatest(this, visibleObserver)
            .filter { it.second }
            .map { it.first }
}

/**
 * Shows the dialog when subscribed and lets the user cancel it to dispose the work and run func.
 */
fun Completable.bindProgressDialog(dialog: Dialog, func: (() -> Unit)? = null): Completable {
    return doOnSubscribe { disposable ->
        showDialogOnCancel(dialog, func, disposable)
    }.doFinally {
        // doFinally also runs after a cancel-triggered dispose, so the dialog is always dismissed.
        dialog.dismiss()
    }
}

/**
 * Same as the Completable version; the Single's value passes through unchanged.
 */
fun <T> Single<T>.bindProgressDialog(dialog: Dialog, func: (() -> Unit)? = null): Single<T> {
    return doOnSubscribe { disposable ->
        showDialogOnCancel(dialog, func, disposable)
    }.doFinally {
        // As in the Completable version, this also runs after a cancel-triggered dispose.
        dialog.dismiss()
    }
}

/**
 * 방출된 값과 무관하게 매 이벤트마다 consumer를 실행한다.
 */
fun <T> Observable<T>.doOnNext(consumer: () -> Unit): Observable<T> {
    // The explicit parameter selects RxJava's own doOnNext, not this overload, so the call does
    // not recurse.
    return doOnNext { _ ->
        consumer()
    }
}

/**
 * first 매칭보다 간결
 * - semantic
 * - 빠르게 쓸수있는 기타 연산자 활용 (take, singleOrError)
 *
 * E.g.
 *  - [].firstSingle { it > 0 } // error
 *  - [1, 3].firstSingle       { it > 0 } // 1
 */
fun <T> Observable<T>.firstSingle(predicate: (T) -> Boolean): Single<T> {
    // If the source completes without a match, the result is a NoSuchElementException. If it never
    // completes, the Single never emits.
    return filter(predicate)
            .take(1)
            .singleOrError()
}

/**
 * 타입 필터 + 맵핑을 동시에
 *
 * E.g.
 *  [Int, String, Int, String].filterMap(Int::class.java) //
 *  [Int, Int]
 */
@Suppress("UNCHECKED_CAST")
fun <T, R> Observable<T>.filterMap(klass: Class<R>): Observable<R> {
    // isInstance also matches subclasses, so filterMap(Number::class.java) keeps both Int and Long
    // items.
    return filter {
        klass.isInstance(it)
    }.map {
        // The cast is unchecked because R is erased, but the filter above has already proved each
        // item is a klass instance.
        it as R
    }
}

/**
 * 이벤트 필터링 + 맵핑을 동시에
 *
 * E.g.
 *  [Int, String, Int, String].filterMap { it as? Int } // [Int, Int]
 */
fun <T, R : Any> Observable<T>.filterMap(mapper: (T) -> R?): Observable<R> {
    // mapper runs twice per item, so it must have no side effects.
    return filter {
        mapper(it) != null
    }.map {
        // The !! holds only because mapper gives the same non-null result here as it did in the
        // filter.
        mapper(it)!!
    }
}
