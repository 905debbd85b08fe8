/*
 * Base view model with three disposable containers of different lifetimes, progress and loading
 * flags, and event subjects that subclasses write to while views read them through EventLiveData
 * getters. Subclasses add each subscription to the container matching how long it should live.
 * clearRequestDisposables and clearStopDisposables cancel current subscriptions but keep their
 * container usable, while onCleared disposes all three.
 */
package com.skt.nugumobilebase.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.skt.nugumobilebase.ForegroundAwareApplication
import com.skt.nugumobilebase.common.DialogCancelAction
import com.skt.nugumobilebase.viewmodel.event.EventLiveData
import com.skt.nugumobilebase.viewmodel.event.EventSubject
import io.reactivex.disposables.CompositeDisposable

open class BaseViewModel : ViewModel() {
    // disposables container that is disposed when this viewmodel's onCleared() is called.
    protected val destroyDisposables by lazy { CompositeDisposable() }

    // disposables container that is cleared by clearStopDisposables() and disposed in onCleared().
    protected val stopDisposables by lazy { CompositeDisposable() }

    // disposables container that is cleared by clearRequestDisposables() and disposed in onCleared().
    protected val clearDisposables by lazy { CompositeDisposable() }

    val progressState by lazy { MutableLiveData<Boolean>() }
    val loadingState by lazy { MutableLiveData<Boolean>() }

    protected val errorEventSubject by lazy { EventSubject<Throwable>() }
    protected val stringEventSubject by lazy { EventSubject<String>() }
    protected val intEventSubject by lazy { EventSubject<Int>() }
    protected val resultEventSubject by lazy { EventSubject<DialogCancelAction>() }

    fun getResults() : EventLiveData<DialogCancelAction> = resultEventSubject
    fun getErrors() : EventLiveData<Throwable> = errorEventSubject

    /**
     * Resolves through the application's instance rather than a context held by the view model.
     */
    protected fun getStringResource(stringID : Int) : String = ForegroundAwareApplication.instance.getString(stringID)

    fun getIntEvents() : EventLiveData<Int> = intEventSubject
    fun getStringEvents() : EventLiveData<String> = stringEventSubject

    fun clearRequestDisposables() {
        clearDisposables.clear()
    }

    fun clearStopDisposables() {
        stopDisposables.clear()
    }

    override fun onCleared() {
        super.onCleared()
        // Unlike clear(), dispose() also makes each container dispose anything added to it
        // afterwards.
        clearDisposables.dispose()
        stopDisposables.dispose()
        destroyDisposables.dispose()
    }

}
