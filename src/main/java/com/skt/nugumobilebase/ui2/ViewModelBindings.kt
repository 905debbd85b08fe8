/*
 * Ties an Rx stream's lifetime to a BaseViewModel's loading and progress flags, and gives
 * lifecycle owners short calls to observe LiveData. Each binder sets its flag true on subscribe
 * and false when the stream ends. The variants differ in whether dispose also clears the flag:
 * doFinally does, while doAfterTerminate and doOnEvent do not.
 */
package com.skt.nugumobilebase.ui2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.skt.nugumobilebase.common.DialogCancelAction
import com.skt.nugumobilebase.viewmodel.BaseViewModel
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * doFinally also runs on dispose, so loadMore is cleared when the caller cancels as well as on
 * success or error.
 */
fun <T> Single<T>.bindLoadMore(vm: BaseViewModel): Single<T> {
    return doOnSubscribe { vm.loadingState.value = true }
            .doFinally { vm.loadingState.value = false }
}

/**
 * doAfterTerminate runs after complete or error but not on dispose, so a disposed subscription
 * leaves progress true.
 */
fun Completable.bindProgressDialog(vm: BaseViewModel): Completable {
    return doOnSubscribe { vm.progressState.value = true }
            .doAfterTerminate { vm.progressState.value = false }
}

/**
 * Progress clears only after onComplete or onError, so an endless stream keeps progress true until
 * it errors.
 */
fun <T> Observable<T>.bindProgressDialog(vm: BaseViewModel): Observable<T> {
    return doOnSubscribe { vm.progressState.value = true }
            .doAfterTerminate { vm.progressState.value = false }
}

/**
 * Uses doFinally, so unlike the Completable and Observable versions it also clears progress on
 * dispose.
 */
fun <T> Single<T>.bindProgressDialog(vm: BaseViewModel): Single<T> {
    return doOnSubscribe { vm.progressState.value = true }
            .doFinally { vm.progressState.value = false }
}

/**
 * Publishes the cancel callback while running, then an empty DialogCancelAction on finish or
 * dispose so the callback is no longer offered.
 */
fun <T> Single<T>.bindProgressDialog(vm: BaseViewModel, dialogCancelAction: EventSubject<DialogCancelAction>, dialogCancelFunction: () -> Unit): Single<T> {
    return doOnSubscribe {
        vm.progressState.value = true
        // The cancel function is posted on subscribe, so it is offered only from the moment this
        // Single starts.
        dialogCancelAction.postEvent(DialogCancelAction(dialogCancelFunction))
    }.doFinally {
        vm.progressState.value = false
        dialogCancelAction.postEvent(DialogCancelAction())
    }
}

/**
 * doOnEvent fires on success or error only; disposing before either leaves progress true.
 */
fun <T> Single<T>.bindProgressDialogOnEvent(vm: BaseViewModel): Single<T> {
    return doOnSubscribe { vm.progressState.value = true }
            .doOnEvent { _, _ -> vm.progressState.value = false }
}

/**
 * The value handed to invoker may be null.
 */
fun <T> LifecycleOwner.observe(data: LiveData<T>, invoker: (T?) -> Unit) {
    data.observe(this, Observer { invoker(it) })
}

/**
 * EventLiveData's own observe is used, and invoker receives T rather than T?.
 */
fun <T> LifecycleOwner.observe(data: EventLiveData<T>, invoker: (T) -> Unit) {
    data.observe(this, invoker)
}
